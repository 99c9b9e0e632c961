/*
 * No-argument callback with a single onDone method.
 */
package com.lanlazo.moduel.callback;

public interface DoneCallBack {
    void onDone();
}
