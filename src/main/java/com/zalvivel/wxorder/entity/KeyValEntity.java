/*
 * Pairs a key string with a val string; the only constructor takes both, so there is no
 * no-argument constructor.
 */
package com.zalvivel.wxorder.entity;

public class KeyValEntity {

    public String key;
    public String val;

    public KeyValEntity(String key, String val) {
        this.key = key;
        this.val = val;
    }
}
