/*
 * Gson shortcuts for the answers the client reads as text.
 */
package com.ixradex.net.netutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonHelper {
    /** Parses a JSON list; null for null or empty text. */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
