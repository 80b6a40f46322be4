package com.syriria.nl100.net.response;

/**
 * 接口返回的公共部分：code 与 message
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
