/*
 * Notice list reply: a code, a message, and notices that each have a title and content.
 */
package com.lanlazo.bean;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeListResult {
    public int code;
    public String msg;
    public List<NoticeBean> data;

    public static class NoticeBean {
        public String title;
        public String content;
    }
}
