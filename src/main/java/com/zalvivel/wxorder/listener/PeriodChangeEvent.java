package com.zalvivel.wxorder.listener;

/**
 * 提醒周期改变事件：新周期保存后发出，AppService 收到后重新读取
 */
public class PeriodChangeEvent {
}
