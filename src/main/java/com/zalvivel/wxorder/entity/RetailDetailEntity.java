/*
 * Holds the details of one retail order: totals, payment, logistics, receiver address and contact,
 * status, paid and send states as key/value lists, and the ordered goods. Every value is a string,
 * so any sums must parse them first.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class RetailDetailEntity {

    public String time;
    public String tel;
    public String truename;
    public String order_type;
    public String orderid;
    public String des;
    public String totalprice;
    public String totalqty;
    public String paid;
    public String sent;
    public String actualprice;
    public String logistics;
    public String logisticsid;
    public String din_status;
    public String dc_adr_type;//外卖类型：1外-送菜/2外-送餐

    public String address;
    public String r_truename; //收货人姓名
    public String r_tel; //收货人电话

    public List<KeyValEntity> status_list;
    public List<KeyValEntity> paid_list;
    public List<KeyValEntity> send_list;
    public List<Goods> info;

    /**
     * Non-static inner class, so Java code creating one needs an enclosing RetailDetailEntity
     * instance.
     */
    public class Goods {
        public String name;
        public String count;
        public String price;
        public String attrname;
        public String id;
    }

}
