package com.zalvivel.wxorder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
