/*
 * Plain data holder for one saved account shown in the account list.
 */
package com.lanlazo.moduel.account;

/**
 * 账号列表数据模型
 */
public class AccountItem {
    public String username;
    public String token;
    public int loginTime;
    public String nickname;
    public String extra;
}
