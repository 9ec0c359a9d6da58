/*
 * Compile-time build constants: release build, debugging off, module application id.
 */
package com.ixsatra.mt.message;

public final class MessageConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixsatra.mt.message";
    public static final String BUILD_TYPE = "release";
}
