/*
 * Base type holding a status string, an info string and a data field typed as Class<?>.
 */
package com.zalvivel.wxorder.entity;

public class BaseEntity {

    protected String status;
    protected String info;
    protected Class<?> data;
}
