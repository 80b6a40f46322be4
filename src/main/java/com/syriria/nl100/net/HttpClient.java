package com.syriria.nl100.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpClient {
    /**
     * 链接超时最大时间
     */
    public static final int REQUEST_TIME_OUT = 30000;

    private HttpService mService;
    //自定义返回数据接口
    private HttpCallBack onResultListener;
    //自定义返回下载数据接口
    private HttpDownLoadCallBack onDownLoadListener;
    private Call<ResponseBody> call;

    public HttpClient(HttpService mService) {
        this.mService = mService;
    }

    /**
     * query请求方式
     *
     * @param param 请求参数
     */
    public void requestGet(Map<String, String> param, String method) {
        if (TextUtils.isEmpty(method)) {
            call = mService.get(param);
        } else {
            //header请求参数
            Map<String, String> header = new HashMap<>();
            header.put("token", method);
            call = mService.get(header, param);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelRequest();
                if (onResultListener != null) {
                    String msg = t.getMessage();
                    String string;
                    if (call.isCanceled()) {
                        LogUtil.i("请求被取消");
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("发送请求失败：" + t.getMessage());
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()) {
                        string = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onResultListener.onFailure(string);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelRequest();
                try {
                    String string = new String(response.body().bytes());
                    LogUtil.i("连接服务器成功：" + string);
                    if (onResultListener != null) {
                        if (response.isSuccessful()) {
                            onResultListener.onSuccess(string);
                        } else {
                            String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                            onResultListener.onFailure(error);
                        }
                    }
                } catch (Exception e) {
                    if (onResultListener != null) {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onResultListener.onFailure(error);
                    }
                }
            }
        });
    }

    /**
     * query请求方式
     *
     * @param param 请求参数
     */
    public void requestGet2(Map<String, String> param, String method, String lang) {
        if (TextUtils.isEmpty(FlApplication.sToken)) {
            //header请求参数
            Map<String, String> header = new HashMap<>();
            header.put("LANG", lang);
            call = mService.get(header, param);
        } else {
            //header请求参数
            Map<String, String> header = new HashMap<>();
            header.put("token", FlApplication.sToken);
            header.put("LANG", lang);
            call = mService.get(header, param);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelRequest();
                if (onResultListener != null) {
                    String msg = t.getMessage();
                    String string;
                    if (call.isCanceled()) {
                        LogUtil.i("请求被取消");
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("发送请求失败：" + t.getMessage());
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()) {
                        string = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onResultListener.onFailure(string);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelRequest();
                try {
                    String string = new String(response.body().bytes());
                    LogUtil.i("连接服务器成功：" + string);

                    if (onResultListener != null) {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(string)) {
                                onResultListener.onSuccess(string);
                            } else {
                                String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                                onResultListener.onFailure(error);
                            }
                        } else {
                            String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                            onResultListener.onFailure(error);
                        }
                    }
                } catch (Exception e) {
                    if (onResultListener != null) {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onResultListener.onFailure(error);
                    }
                }
            }
        });
    }

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * post请求方式
     *
     * @param jsonStr 请求参数
     */
    public void requestPost(String jsonStr) {
        RequestBody body = RequestBody.create(JSON, jsonStr);
        //header请求参数
        Map<String, String> header = new HashMap<>();
        header.put("token", FlApplication.sToken);
        call = mService.postWithJson(header, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelRequest();
                try {
                    String string = new String(response.body().bytes());
                    LogUtil.e("连接服务器成功：" + string);
                    if (onResultListener != null) {
                        if (response.isSuccessful()) {
                            onResultListener.onSuccess(string);
                        } else {
                            String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                            onResultListener.onFailure(error);
                        }
                    }
                } catch (Exception e) {
                    if (onResultListener != null) {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onResultListener.onFailure(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelRequest();
                if (onResultListener != null) {
                    String msg = t.getMessage();
                    String string;
                    if (call.isCanceled()) {
                        LogUtil.i("请求被取消");
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("发送请求失败：" + t.getMessage());
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()) {
                        string = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onResultListener.onFailure(string);
                }
            }
        });

    }

    /**
     * form表单的urlencoded请求方式
     *
     * @param param 请求参数
     */
    public void requestPost(Map<String, String> param, String method) {
        String lang = AppFilePath.getPath(0);
        param.put("langCode",lang);
        if (TextUtils.isEmpty(method)) {
            if (TextUtils.isEmpty(FlApplication.sToken)) {
                Map<String, String> header = new HashMap<>();
                header.put("LANG", lang);
                call = mService.post(header, param);
            } else {
                Map<String, String> header = new HashMap<>();
                header.put("token", FlApplication.sToken);
                header.put("LANG", lang);
                call = mService.post(header, param);
            }
        } else {
            //header请求参数

            Map<String, String> header = new HashMap<>();
            header.put("token", method);
            header.put("LANG", lang);
            call = mService.post(header, param);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelRequest();
                if (onResultListener != null) {
                    String msg = t.getMessage();
                    String string;
                    if (call.isCanceled()) {
                        LogUtil.i("请求被取消");
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("发送请求失败：" + t.getMessage());
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()) {
                        string = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onResultListener.onFailure(string);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelRequest();
                try {
                    String string = new String(response.body().bytes());
                    LogUtil.d("连接服务器成功：" + string);

                    if (onResultListener != null) {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(string)) {
                                onResultListener.onSuccess(string);
                            } else {
                                String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                                onResultListener.onFailure(error);
                            }
                        } else {
                            String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                            onResultListener.onFailure(error);
                        }
                    }
                } catch (Exception e) {
                    if (onResultListener != null) {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onResultListener.onFailure(error);
                    }
                }
            }
        });
    }

    public void requestUpload(Map<String, RequestBody> map, List<MultipartBody.Part> parts) {
        call = mService.uploadFilesMultipartBody(map,parts);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                cancelRequest();
                try {
                    String string = new String(response.body().bytes());
                    LogUtil.e("连接服务器成功："+string);
                    if (onResultListener != null) {
                        if (response.isSuccessful()) {
                            onResultListener.onSuccess(string);

                        } else {
                            String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                            onResultListener.onFailure(error);
                        }
                    }

                } catch (Exception e) {
                    if (onResultListener != null) {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onResultListener.onFailure(error);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelRequest();
                if (onResultListener != null) {
                    String msg = t.getMessage();
                    String string;
                    if (call.isCanceled()) {
                        LogUtil.i("请求被取消");
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("发送请求失败："+t.getMessage());
                        string = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()){
                        string = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onResultListener.onFailure(string);
                }
            }
        });

    }

    public void requestDownLoad(String downLoadUrl) {
        call = mService.downloadFile(downLoadUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (onDownLoadListener != null) {
                    if (response.isSuccessful()) {
                        onDownLoadListener.onReturnData(response.body());
                    } else {
                        String error = FlApplication.sInstance.getString(R.string.toast_http_failure);
                        onDownLoadListener.onFailure(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onDownLoadListener != null) {
                    String msg = t.getMessage();
                    if (call.isCanceled()) {
                        LogUtil.i("下载请求被取消");
                        msg = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    } else {
                        LogUtil.e("下载发送请求失败："+t.getMessage());
                        msg = FlApplication.sInstance.getString(R.string.toast_http_failure);
                    }
                    if (!isNetworkConnected()) {
                        msg = FlApplication.sInstance.getString(R.string.network_connection_hint);
                    }
                    onDownLoadListener.onFailure(msg);
                }
            }
        });
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 数据返回接口回调
     *
     * @param onResultListener
     */
    public void setHttpListener(HttpCallBack onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * 文件流返回接口回调
     *
     * @param onDownLoadListener
     */
    public void setHttpDownLoadListener(HttpDownLoadCallBack onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    public static class Builder {
        String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpClient create() {
            Retrofit.Builder builder = new Retrofit.Builder();
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException();
            } else {
                // The system property nl100.server (e.g. http://127.0.0.1:PORT/) replaces the host of every URL.
                String server = System.getProperty("nl100.server");
                builder.baseUrl(TextUtils.isEmpty(server) ? url : url.replaceFirst("^https?://[^/]+/", server));
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS).addInterceptor(interceptor).build();
                builder.client(client);
                HttpService mService = builder.build().create(HttpService.class);
                return new HttpClient(mService);
            }


        }

    }

    /**
     * 将实体类转化成map参数
     *
     * @param obj
     * @return
     * @throws Exception
     */
    private static Map<String, String> objectToMap(Object obj) throws Exception {
        if (obj == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.get(obj) != null && !field.getName().equals("downloadProgress")
                    && !field.getName().equals("isDownload")) {
                map.put(field.getName(), field.get(obj).toString());
            }
        }
        return map;
    }

    public static boolean isNetworkConnected() {
        boolean isConnnected = false;
        Context context = FlApplication.sInstance;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return isConnnected;
    }
}
