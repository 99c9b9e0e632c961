/*
 * Receives the oaid string once the identifier service answers.
 */
package com.lanlazo.util;

public interface OaidCallback {
    void onOaidResult(String oaid);
}
