/*
 * Returns true only when the body parses as a JSON object whose Data member is an object or a
 * non-empty array. An empty Data array, a top-level array or malformed text all give false, and
 * parse errors are logged.
 */
package com.bridelix.ddsdk.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 检查广告接口的返回：须是带 Data 的 JSON 对象，Data 为对象或非空数组
 */
public class CheckBeanUtil {

    public static boolean check(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return false;
            }
            JsonElement data = ((JsonObject) root).get("Data");
            return data != null && (data.isJsonObject() || data.isJsonArray() && data.getAsJsonArray().size() > 0);
        } catch (RuntimeException e) {
            LogUtil.log("广告数据格式错误: " + e);
            return false;
        }
    }
}
