/*
 * Reply with only code and message, used where no data block is parsed.
 */
package com.lanlazo.bean;

/**
 * 没有data的返回
 */
public class NoDataResult {
    public int code;
    public String msg;
}
