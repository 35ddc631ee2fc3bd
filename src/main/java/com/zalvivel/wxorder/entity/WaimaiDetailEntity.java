/*
 * Holds the details of one takeaway order: consignee and address, totals, payment, logistics,
 * status and paid states as key/value lists, the ordered items, and delivery people as name and
 * phone pairs.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class WaimaiDetailEntity {

    public String time;
    public String tel;
    public String truename;
    public String order_type;
    public String orderid;
    public List<KeyValEntity> status_list;
    public List<KeyValEntity> paid_list;
    public String din_status;

    public String address;
    /**
     * Receiver fields are named consignee and consigneetel here, not r_truename and r_tel as in
     * the retail, shop and store detail types.
     */
    public String consignee; //收货人姓名
    public String consigneetel; //收货人电话

    public String des;
    public String totalqty;
    public String totalprice;
    public String actualprice;
    public String paytype;
    public String paid;
    public String sent;
    public String logistics;
    public String logisticsid;

    public List<Logistics> logistics_list;
    public List<Waimai> info;

    public class Waimai {
        public String name;
        public String count;
        public String price;
        public String id;
    }

    public class Logistics {
        public String dname;
        public String dtel;
    }
}
