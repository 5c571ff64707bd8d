package com.galralix.xiashi.http;

/**
 * Envelope of every answer: code (see HttpConfig), msg, and the payload in data.
 */
public class CommonResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
