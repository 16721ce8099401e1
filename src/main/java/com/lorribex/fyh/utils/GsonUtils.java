/*
 * Wraps one shared Gson instance for converting JSON to objects and back.
 */
package com.lorribex.fyh.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON 与 Bean 互转
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> jsonToBeanList(String json, Class<T> cls) {
        // getParameterized builds the runtime type List of cls, so Gson creates cls elements
        // instead of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String simpleMapToJsonStr(Map<?, ?> map) {
        return gson.toJson(map);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
