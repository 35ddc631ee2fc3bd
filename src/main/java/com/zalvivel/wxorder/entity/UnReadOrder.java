/*
 * Stores an unread order's orderid and ordertype as a database row keyed by the @Id-marked id.
 */
package com.zalvivel.wxorder.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 未读订单
 */
public class UnReadOrder {

    @Id
    public int id;
    public String orderid;
    public String ordertype;

}
