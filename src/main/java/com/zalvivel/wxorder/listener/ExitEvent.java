package com.zalvivel.wxorder.listener;

/**
 * 退出登录事件：SettingActivity 发出，MainActivity 收到后关闭
 */
public class ExitEvent {
}
