/*
 * Runs the SDK's application-level setup when the process starts, before any activity exists.
 */
package com.lanlazo.example;

import android.app.Application;

import com.lanlazo.YHSdkManager;

/**
 * 示例游戏的Application: 启动统计服务
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YHSdkManager.applicationOnCreate(this);
    }
}
