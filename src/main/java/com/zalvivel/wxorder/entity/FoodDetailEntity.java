/*
 * Holds the details of one dine-in food order: totals, payment, a QR code, status and paid states
 * as key/value lists, tables it can switch to, and the ordered food items. All values are strings,
 * and is_need_qccode turns the need_qccode flag into a boolean.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

/**
 * Info:内用点餐详情实体
 */

public class FoodDetailEntity {

    public String orderid;
    public String tableNo;
    public String tableid;
    public String paytype;
    public String totalqty;
    public String totalprice;
    public String need_qccode;
    public String actualprice;
    public String paid;

    public String time;
    public String des;
    public String truename;
    public String tel;
    public String order_type;
    public List<KeyValEntity> status_list;
    public List<KeyValEntity> paid_list;
    public String din_status;

    public String qc_code;//二维码字符串

    public List<Table> table_list;// 换台列表
    public List<Food> info;

    public class Food {
        public String name;
        public String count;
        public String price;
        public String flavor;
        public String id;
        public String method;
    }

    /**
     * Food and Table are non-static inner classes, so Java code creating one needs an enclosing
     * FoodDetailEntity instance.
     */
    public class Table {
        public String id;
        public String name;
        public String tstatus;
    }

    //等于1的时候返回，允许有数据
    public boolean is_need_qccode() {
        // Only the exact string "1" gives true; null, "0" or any other text gives false, and
        // calling equals on the literal keeps a null field from throwing.
        return "1".equals(need_qccode);
    }

}
