/*
 * Compile-time constants for this module: debug flag off, its package name, and a release build
 * type.
 */
package com.ixsatra.mt.arch;

public final class ArchConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.ixsatra.mt.arch";
    public static final String buildType = "release";
}
