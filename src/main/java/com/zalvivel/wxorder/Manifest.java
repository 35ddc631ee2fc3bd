/*
 * Holds two permission name strings, each formed by joining a fixed part to the package name.
 */
package com.zalvivel.wxorder;

public final class Manifest
{

    public static final class permission
    {
        public static final String wxorder = "getui.permission.GetuiService" + ".com.zalvivel.wxorder";

        public static final String JPUSH_MESSAGE = "com.zalvivel.wxorder" + ".permission.JPUSH_MESSAGE";
    }
}
