package com.zalvivel.wxorder.entity;

/**
 * 推送服务返回的用户名和 token
 */
public class TokenEntity {

    public String cname;
    public String token;

    public String getCname() {
        return cname;
    }

    public String getToken() {
        return token;
    }
}
