package com.zalvivel.wxorder.util;

public interface Constants {
    String ACTION_NEW_ORDER = "com.zalvivel.WechatOrder.Action_New_Order";
    String ACTION_REFRESH_ORDER = "com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER";
    String ACTION_READ_ORDER = "com.zalvivel.WechatOrder.ACTION_READ_ORDER";

    String TAG = "微订单";
    String DEFAULT_ENCODING = "UTF-8";
    int TIME_OUT = 15000;
    int PAGE_SIZE = 30;
    String INTENT_QCCODE = "INTENT_QCCODE";
    String INTENT_IS_NEED_QCCODE = "INTENT_IS_NEED_QCCODE";
    String INTENT_SP = "INTENT_SP";
    String INTENT_ORDER_TYPE = "INTENT_ORDER_TYPE";
    String INTENT_TABLE_NO = "INTENT_TABLE_NO";

    String INTENT_JSON = "INTENT_JSON";
    String INTENT_STATUS = "INTENT_STATUS";
    String INTENT_IS_READ = "INTENT_IS_READ";
    String INTENT_SENT = "INTENT_SENT";
    String INTENT_KEY = "INTENT_KEY";

    String SP_ALIAS = "SP_ALIAS";
    String SP_USERNAME = "SP_USERNAME";
    String SP_SELLER_KEY = "SELLER_KEY";
    String SP_SELLER_SECRET_KEY = "SELLER_SECRET_KEY";

    String PLATFORM_ID = "YOUR_PLATFORM_ID";

    String customer_alliance_title_default = "顾客联";
    String merchant_alliance_title_default = "商户联";

    String INTENT_ORDER_ID = "INTENT_ORDER_ID";
}
