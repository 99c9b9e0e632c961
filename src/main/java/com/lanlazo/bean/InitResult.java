/*
 * Init reply holding the customer service contacts and the notice text. Its fields are private and
 * read through getters; Gson still fills them by reflection.
 */
package com.lanlazo.bean;

/**
 * 初始化的返回: 客服联系方式与公告
 */
public class InitResult {
    public int code;
    public String msg;
    /**
     * Left null when the reply has no data object, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String custServiceQQ;
        private String qqGroup;
        private String qqGroupKey;
        private String wechat;
        private String wechatAccount;
        private String notice;

        public String getCustServiceQQ() {
            return custServiceQQ;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public String getQqGroupKey() {
            return qqGroupKey;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatAccount() {
            return wechatAccount;
        }

        public String getNotice() {
            return notice;
        }
    }
}
