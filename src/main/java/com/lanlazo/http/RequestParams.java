/*
 * Parameter map that silently drops null keys and values. The int overload stores the decimal
 * string, so 5 becomes "5".
 */
package com.lanlazo.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数, null值不放入
 */
public class RequestParams {
    public Map<String, String> urlParams = new HashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
