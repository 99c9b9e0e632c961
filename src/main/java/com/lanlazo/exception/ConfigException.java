/*
 * Unchecked exception for configuration errors, with or without a message.
 */
package com.lanlazo.exception;

/**
 * 配置错误(如AndroidManifest中缺少参数)
 */
public class ConfigException extends RuntimeException {
    public ConfigException() {
    }

    public ConfigException(String message) {
        super(message);
    }
}
