/*
 * Adds token, channel and other strings, plus a list of unread strings, to the fields inherited
 * from BaseEntity.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class CheckInEntity extends BaseEntity {

    public String token;
    public String channel;
    public String sn;
    public String platform_id;
    public String des;

    public List<String> unreads;
}
