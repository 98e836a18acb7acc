package com.dranovia.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Copies through fastjson: String arguments are read as JSON text, other objects are serialized first.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T getJsonToBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T getJsonToBean(Object obj, Class<T> clazz) {
        return JSON.parseObject(JSON.toJSONString(obj), clazz);
    }

    public static <T> List<T> getJsonToList(Object obj, Class<T> clazz) {
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        return JSON.parseArray(json, clazz);
    }
}
