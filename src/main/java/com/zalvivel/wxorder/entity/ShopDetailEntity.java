/*
 * Holds the details of one shop order: totals, the scoremoney discount, payment, logistics name
 * and number, receiver address and contact, paid and send states as key/value lists, and the
 * ordered goods.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class ShopDetailEntity {

    public String time;
    public String tel;
    public String truename;
    public String order_type;
    public String orderid;
    public String des;
    public String totalprice;
    public String actualprice;
    public String paytype;
    public String totalqty;
    public String paid;
    public String sent;
    public String scoremoney;//订单折扣
    public String logistics; //物流快递名称
    public String logisticsid; //物流编号
    public String din_status;
    public String dc_adr_type;//外卖类型：1外-送菜/2外-送餐

    public String address;
    public String r_truename; //收货人姓名
    public String r_tel; //收货人电话

    public List<KeyValEntity> paid_list;
    public List<KeyValEntity> send_list;
    public List<Goods> info;

    /**
     * Each goods line carries both price and vprice plus a subtotal, all as strings, so arithmetic
     * on them must parse them first.
     */
    public class Goods {
        public String name;
        public String count;
        public String price;
        public String vprice;
        public String attrname;
        public String id;
        public String subtotal;
    }
}
