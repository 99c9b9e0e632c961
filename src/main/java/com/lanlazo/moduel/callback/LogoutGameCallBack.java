/*
 * No-argument callback with a single logoutGame method.
 */
package com.lanlazo.moduel.callback;

public interface LogoutGameCallBack {
    void logoutGame();
}
