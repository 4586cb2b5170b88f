package com.lordavo.robot.core.net;

import g.b0;
import g.d0;

import j.s.e_2;
import j.s.f_2;
import j.s.l;
import j.s.o;
import j.s.p;
import j.s.q;
import j.s.u;
import j.s.w;
import j.s.x;

import java.util.Map;

/**
 * 描述：http 的 interface
 */

public interface RestService {


    //注解：GET请求
    @f_2
    j.b<String> get(@x String url, @u Map<String, Object> params);

    //注解：post请求
    @e_2
    @o
    j.b<String> post(@x String url, @j.s.d_2 Map<String, Object> params);


    //注解：post请求
    @o
    j.b<String> postRaw(@x String url, @j.s.a b0 raw);

    //注解：put请求
    @e_2
    @p
    j.b<String> put(@x String url, @j.s.d_2 Map<String, Object> params);


    //注解：put请求
    @p
    j.b<String> putRaw(@x String url, @j.s.a b0 raw);

    //注解：delete请求
    @j.s.b
    j.b<String> delete(@x String url, @u Map<String, Object> params);

    //注解：上传文件（表单提交，multipart）
    @l
    @o
    j.b<String> upload(@x String url, @q g.w.b file);

    //注解：文件下载
    @w
    @f_2
    j.b<d0> download(@x String url, @u Map<String, Object> params);
}
