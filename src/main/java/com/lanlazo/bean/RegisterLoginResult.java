/*
 * Register and login reply. Its data block carries the user id and name, the long-term and session
 * tokens, and the real-name and adult status.
 */
package com.lanlazo.bean;

/**
 * 注册与登录的返回
 */
public class RegisterLoginResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String userId;
        public String userName;
        /**
         * 只有一键注册时返回生成的密码
         */
        public String password;
        /**
         * 长期token, 保存在账号里用于自动登录
         */
        public String token;
        /**
         * 本次登录的会话token
         */
        public String loginToken;
        public boolean realName;
        /**
         * "1"成年, "0"未成年或未实名
         */
        public String isAdult;
    }
}
