package com.syriria.nl100.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {
    //post请求方式
    @POST(".")
    Call<ResponseBody> postWithJson(@HeaderMap Map<String,String> headers, @Body RequestBody body);

    //post请求方式
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> post(
            @FieldMap Map<String, String> maps
    );

    //post请求方式
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> post(
            @HeaderMap Map<String,String> headers,
            @FieldMap Map<String, String> maps
    );

    //get请求方式
    @GET(".")
    Call<ResponseBody> get(
            @QueryMap Map<String, String> maps
    );

    //get请求方式
    @GET(".")
    Call<ResponseBody> get(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> maps
    );

    @GET
    Call<ResponseBody> downloadFile(@Url String downLoadUrl);

    @Multipart
    @POST(".")
    Call<ResponseBody> uploadFilesMultipartBody(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST(".")
    Call<ResponseBody> uploadFilesMultipartBody(@HeaderMap Map<String,String> headers,@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> parts);

}
