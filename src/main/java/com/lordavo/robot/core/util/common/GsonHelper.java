/*
 * Lazily created shared helper around one Gson instance, whose parse method logs and swallows
 * errors instead of throwing them.
 */
package com.lordavo.robot.core.util.common;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 描述： gson解析 工具类
 */

public class GsonHelper {

    private static GsonHelper instance = null;

    private Gson gson;
    private GsonHelper() {

    }

    /**
     * 获取单例
     */
    public static GsonHelper getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }

    public <T> T fromJson2(String json, Type type) {
        T t = null;
        try {
            // A failure such as truncated JSON like "{" is logged and yields null. The cast to T
            // happens at the caller, so a type mismatch throws there, outside this catch.
            t = getGson().fromJson(json, type);
        }catch (Exception e){
            Log.e("Gson_error:",e.getMessage());
        }
        return t;
    }

    public Gson getGson(){
        if (gson==null){
            gson = new Gson();
        }
        return gson;
    }

}
