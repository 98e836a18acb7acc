/*
 * Thin Hutool HTTP wrappers that catch any exception, log the URL and message, and return empty
 * text. An empty string therefore covers both a failed call and an empty reply body.
 */
package com.dranovia.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import lombok.extern.slf4j.Slf4j;

import java.util.Map;

/**
 * GET with a URL-encoded query, POST as a form; the reply body, or "" when the call fails.
 */
@Slf4j
public class HttpRequestUtil {

    private HttpRequestUtil() {
    }

    public static String newSendGet(String url, Map<String, Object> params) {
        try {
            // params are URL-encoded and appended as the query string.
            return HttpUtil.get(url, params);
        } catch (Exception e) {
            log.error("GET {} 失败：{}", url, e.getMessage());
            return "";
        }
    }

    public static String newSendPost(String url, Map<String, Object> params) {
        try {
            return HttpUtil.post(url, params);
        } catch (Exception e) {
            log.error("POST {} 失败：{}", url, e.getMessage());
            return "";
        }
    }

    public static String newSendPost(String url, Map<String, Object> params, String header, String value) {
        try {
            // Sets one extra header, sends params as form fields, and returns the reply body text.
            return HttpRequest.post(url).header(header, value).form(params).execute().body();
        } catch (Exception e) {
            log.error("POST {} 失败：{}", url, e.getMessage());
            return "";
        }
    }
}
