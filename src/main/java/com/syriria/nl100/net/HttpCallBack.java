package com.syriria.nl100.net;

public interface HttpCallBack {
    void onSuccess(String result);

    void onFailure(String error);
}
