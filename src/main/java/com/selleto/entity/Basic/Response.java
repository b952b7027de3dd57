package com.selleto.entity.Basic;

/**
 * 用于接收返回的报文
 */
public class Response {
     /**
     * data ---返回值
     */
    public String data;
    /**
     * code---错误码
     */
    public Integer code;
    /**
     * msg---错误信息
     */
    public String msg;

}
