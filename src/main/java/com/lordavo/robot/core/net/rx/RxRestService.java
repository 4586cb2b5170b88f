package com.lordavo.robot.core.net.rx;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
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

public interface RxRestService {


    //注解：GET请求
    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

    //注解：post请求
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);


    //注解：post请求
    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody raw);

    //注解：put请求
    @FormUrlEncoded
    @PUT
    Observable<String> put(@Url String url, @FieldMap Map<String, Object> params);


    //注解：put请求
    @PUT
    Observable<String> putRaw(@Url String url, @Body RequestBody raw);

    //注解：delete请求
    @DELETE
    Observable<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    //注解：上传文件（表单提交，multipart）
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);

    //注解：文件下载
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params);
}
