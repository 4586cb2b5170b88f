/*
 * Serializes any object to a JSON string with a new default Gson.
 */
package com.bridelix.ddsdk.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static String toJson(Object o) {
        return new Gson().toJson(o);
    }
}
