package com.lordavo.robot.core.net.rx;

import f.a.h_2;

import g.b0;
import g.d0;

import j.s.a;
import j.s.b;
import j.s.d_2;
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

public interface RxRestService {


    //注解：GET请求
    @f_2
    h_2<String> get(@x String url, @u Map<String, Object> params);

    //注解：post请求
    @e_2
    @o
    h_2<String> post(@x String url, @d_2 Map<String, Object> params);


    //注解：post请求
    @o
    h_2<String> postRaw(@x String url, @a b0 raw);

    //注解：put请求
    @e_2
    @p
    h_2<String> put(@x String url, @d_2 Map<String, Object> params);


    //注解：put请求
    @p
    h_2<String> putRaw(@x String url, @a b0 raw);

    //注解：delete请求
    @b
    h_2<String> delete(@x String url, @u Map<String, Object> params);

    //注解：上传文件（表单提交，multipart）
    @l
    @o
    h_2<String> upload(@x String url, @q g.w.b file);

    //注解：文件下载
    @w
    @f_2
    h_2<d0> download(@x String url, @u Map<String, Object> params);
}
