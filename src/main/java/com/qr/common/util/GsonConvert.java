/*
 * Wraps one shared Gson instance for turning objects into JSON and back.
 */
package com.qr.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's one Gson, for JSON kept on the device and passed through the web bridge.
 */
public class GsonConvert {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * For generic types such as lists, pass a Type, for example one taken from Gson's TypeToken.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
