/*
 * Login outcome callback: success receives userName, isAdult and token; failed receives an error
 * message.
 */
package com.lanlazo.moduel.callback;

public interface LoginCallBack {
    void success(String userName, String isAdult, String token);
	
    void failed(String errorMsg);
}
