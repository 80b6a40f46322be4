package com.syriria.nl100.net;

import okhttp3.ResponseBody;

/**
 * Description:下载回调接口，返回数据流
 */
public interface HttpDownLoadCallBack {
    void onReturnData(ResponseBody body);

    void onFailure(String error);
}
