/*
 * Only keeps the values so that toString can print them.
 */
package com.bytedance.applog;

/**
 * 替身: 代替字节跳动 AppLog 的初始化配置, 只保存收到的值.
 */
public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean enablePlay;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ",channel=" + channel + ",uriConfig=" + uriConfig
                + ",enablePlay=" + enablePlay + ",autoStart=" + autoStart;
    }
}
