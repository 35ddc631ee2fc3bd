package com.zalvivel.wxorder.listener;

/**
 * 刷新订单详情事件：退款处理后发出，详情页收到后重新加载
 */
public class RefreshOrderEvent {
}
