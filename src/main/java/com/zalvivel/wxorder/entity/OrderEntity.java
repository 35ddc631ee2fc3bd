/*
 * Holds one row of the order list, with shared fields plus groups for dine-in or booking, takeaway
 * and room orders. The @Id-marked _id is the key for the xUtils database, and isRead starts as
 * false.
 */
package com.zalvivel.wxorder.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Info:订单列表项
 */

public class OrderEntity {

    @Id
    public int _id;

    //通用
    public String id;
    public String orderid;
    public String totalprice;
    public String order_type;
    public String paid;
    public String din_status;
    public String time;
    public String tel;
    public String truename;

    public String actualprice;
    public String sent;

    //内用、预定
    public String tableNo;
    public String tableid;

    //外买
    public String addtime;
    public String dc_adr_type;//外卖类型：1外-送菜/2外-送餐

    //客房
    public String roomname;

    public boolean isRead = false;
}
