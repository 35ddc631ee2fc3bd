package com.zalvivel.wxorder.message;

/**
 * 推送消息，如 {"type":"2","content":"...","params":{"type":"food","orderid":"...","paid":"0","qc_code":"..."}}
 */
public class MessageEntity {

    /**
     * 消息类型，"2" 为微订单
     */
    public String type;
    /**
     * 打印内容
     */
    public String content;
    public Params params;

    public static class Params {
        /**
         * 订单类型
         */
        public String type;
        public String orderid;
        /**
         * 0 新订单；1 已付款；2 申请退单
         */
        public String paid;
        /**
         * 取餐码
         */
        public String qc_code;
    }
}
