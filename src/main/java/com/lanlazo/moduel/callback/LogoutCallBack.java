/*
 * No-argument callback; FloatMenuActivity and LogoutAction call logout on it.
 */
package com.lanlazo.moduel.callback;

public interface LogoutCallBack {
    void logout();
}
