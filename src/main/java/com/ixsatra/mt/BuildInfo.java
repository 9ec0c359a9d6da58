package com.ixsatra.mt;

/**
 * <br>类描述: 编译时生成的常量
 */

public final class BuildInfo {
    /**
     * if {@code true} debug mode is turned on, otherwise turned off
     */
    public static final boolean debug = false;

    /**
     * the build type name
     */
    public static final String buildType = "release";

    /**
     * the package name
     */
    public static final String packageName = "com.ixsatra.mt";

    /**
     * the version Code
     */
    public static final int versionCode = 1510;

    /**
     * the version Name
     */
    public static final String versionName = "1.5.1";

}
