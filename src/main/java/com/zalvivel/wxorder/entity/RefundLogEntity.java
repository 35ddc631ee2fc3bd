/*
 * Holds one refund record for an order as strings; per the field notes, refundreason marks a
 * success and failurereason a failure, and sponsor is 0 for automatic or 1 for added in the back
 * end.
 */
package com.zalvivel.wxorder.entity;

public class RefundLogEntity {

    public String id;
    public String token;
    public String addtime;
    public String oid;// 订单id
    public String refundmoney; //退款金额
    public String refundreason; //退款理由(代表成功)
    public String failurereason; //退款失败理由(代表失败)
    public String status;
    public String operationtime; //操作时间（退款成功或者失败时间）
    public String wecha_id;
    public String refundtime;
    public String sponsor; //发起人 0系统，自动退款  1后台添加
}
