package com.ixsatra.mt.proto;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixsatra.mt.proto";
  public static final String BUILD_TYPE = "release";
}
