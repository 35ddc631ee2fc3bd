/*
 * Holds the details of one store product order: totals, coupon and member savings, shipping
 * company, fee and tracking number, receiver, and paid and send states as key/value lists. Goods
 * sit one level down, in info.list, with info also carrying total fee and quantity. Each goods
 * item may hold a CartSpec with two spec values and the actual sale price.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class StoreProDetailEntity {

    public String time;
    public String tel;
    public String truename;
    public String order_type;
    public String orderid;
    public String des;
    public String totalprice;
    public String actualprice;
    public String paytype;
    public String paid;
    public String sent;
    public String scoremoney; //订单折扣
    public String logistics; //物流名称
    public String logisticsid; //物流编号
    public String din_status;
    public String dc_adr_type;//外卖类型：1外-送菜/2外-送餐

    public String address;
    public String r_truename; //收货人姓名
    public String r_tel; //收货人电话
    
    public String shipcompany; //物流方式key
    public String shippingfee; //物流费用
    public String trackno; //运单号
    public String savecouponprice; //优惠券
    public String savememberprice; //已优惠金额
    
    public List<KeyValEntity> paid_list;
    public List<KeyValEntity> send_list;
    
    /**
     * Unlike the other detail types, info here is an object rather than a list, so reaching the
     * goods goes through info.list and a null info leaves no goods reachable.
     */
    public Info info; //所有商品列表
    
    public class Info {
    	public String totalFee;
    	public String totalQty;
    	public List<Goods> list; //商品列表
    }
    
    public class Goods {
        public String id;
        public String name;
        public String cms_rate;
        public String main_pic; //产品图片
        public String price; //价格
        public String member_price; //价格 
        public String original_price;
        public String qty; //数量
        public String stock; // 库存
        
        public String sumprice; //小计  
        public String shipping_fee; //产品运费
        /**
         * The spec's own price field is the actual selling price, kept apart from the item's
         * price, member_price and original_price.
         */
        public CartSpec cart_spec;
    }
    
    public class CartSpec {
    	public String spec1;
    	public String spec2;
    	public String price; //实际的售卖价格  
    }
    
}
