/*
 * Called after a row is deleted; empty is true when no rows remain.
 */
package com.lanlazo.moduel.account;

/**
 * 账号删除回调接口
 */
public interface AccountRemoveListener {
    void onAccountRemoved(String username, boolean empty);
}
