package com.lanlazo.config;

/**
 * 当前sdk的配置文件
 */

public final class SdkConfig {
    /**
     * sdk包名
     */
    public static final String SDK_PACKAGE = "com.lanlazo.yhsdk";

    /**
     * 当前编译类型 debug release
     */
    public static final String BUILD_MODE = "debug";

    /**
     * 当前构建版本号 1
     */
    public static final int VERSION_CODE = 1;

    /**
     * 当前版本名 1.0
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * 是否 debug模式
     */
    public static final boolean DEBUG_ENABLED = true;

}
