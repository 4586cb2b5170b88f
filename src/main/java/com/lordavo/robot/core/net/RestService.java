package com.lordavo.robot.core.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 描述：http 的 interface
 */

public interface RestService {


    //注解：GET请求
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> params);

    //注解：post请求
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params);


    //注解：post请求
    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody raw);

    //注解：put请求
    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap Map<String, Object> params);


    //注解：put请求
    @PUT
    Call<String> putRaw(@Url String url, @Body RequestBody raw);

    //注解：delete请求
    @DELETE
    Call<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    //注解：上传文件（表单提交，multipart）
    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);

    //注解：文件下载
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params);
}
