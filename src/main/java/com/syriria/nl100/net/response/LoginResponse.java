package com.syriria.nl100.net.response;

/**
 * Answer of login and register: data is the token.
 */
public class LoginResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
