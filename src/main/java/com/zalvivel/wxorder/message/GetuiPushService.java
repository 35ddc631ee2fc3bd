package com.zalvivel.wxorder.message;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务，只需声明
 */
public class GetuiPushService extends PushService {
}
