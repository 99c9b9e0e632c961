/*
 * Holds SDK log tags, the debug switch copied from SdkConfig when the class loads, and the two
 * RoleInfo report types, 1 for create and 2 for level up.
 */
package com.lanlazo.Common;

import com.lanlazo.config.SdkConfig;

/**
 * sdk内部常量
 */
public class Constant {
    public static final String tagError = "YHSDK_ERROR";
    public static final String tagWarn = "YHSDK_WARN";
    public static final boolean isDebug = SdkConfig.DEBUG_ENABLED;

    /**
     * RoleInfo的上报类型: 创建角色, 角色升级
     */
    public static final int CREATE_ROLE = 1;
    public static final int LEVEL_UP = 2;
}
