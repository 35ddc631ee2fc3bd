/*
 * Holds the details of one table reservation order, all as public strings: contact, deposit,
 * reserved date and time, party size and table. Status entries are KeyValEntity pairs, and the
 * table list reuses FoodDetailEntity's inner Table type.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class BookDetailEntity {

    public String time;
    public String des;
    public String tel;
    public String truename;
    public String order_type;
    public String orderid;
    public String deposit;
    public List<KeyValEntity> status_list;
    public String din_status;

    //预定时间
    public String odate;
    public String otime;
    public String num;// 预定人数
    public String tableNo;// 桌号ID
    public String paytype;

    //内用列表
    public List<FoodDetailEntity.Table> table_list;
}
