/*
 * Gift list reply filled by Gson: a code, a message and a list of gifts, each with an id, type,
 * name and content.
 */
package com.lanlazo.bean;

import java.util.List;

/**
 * 礼包列表
 */
public class GiftListResult {
    public int code;
    public String msg;
    public List<GiftBean> data;

    public static class GiftBean {
        public String giftId;
        public String giftType;
        public String giftName;
        public String giftContent;
    }
}
