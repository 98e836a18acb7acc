/*
 * Sends GET and JSON POST requests through one shared JDK HttpClient and returns each reply body
 * as UTF-8 text, whatever the status code. The form POST instead goes through Hutool's HttpUtil
 * and parses the reply with fastjson. Both JDK paths build a request and hand it to the private
 * send step, which adds the 30-second per-request timeout.
 */
package com.dranovia.util;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

/**
 * HTTP calls to outside servers; each returns the reply body as text.
 */
public class HttpSendUtil {

    /**
     * One HTTP/1.1 client with a 10-second connect limit, built once and reused by every JDK call.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private HttpSendUtil() {
    }

    public static String sendHttpGet(String url) throws IOException {
        return send(HttpRequest.newBuilder(URI.create(url)).GET());
    }

    /** POSTs a JSON body; basic auth only when a user name is given. */
    public static String sendHttpPost(String url, String username, String password, String body,
                                      Map<String, String> headers) throws IOException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        if (StringUtils.isNotBlank(username)) {
            String auth = username + ":" + StringUtils.defaultString(password);
            // Example: user "u" with a null password encodes "u:", since defaultString turns null
            // into an empty string.
            builder.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        if (headers != null) {
            // Caller headers are added after Content-Type and Authorization, and builder.header
            // appends, so a repeated name gets a second value.
            headers.forEach(builder::header);
        }
        return send(builder);
    }

    /** POSTs the map as a form and parses the JSON reply. */
    public static JSONObject sendPost1(String url, Map<String, Object> params) {
        return JSONObject.parseObject(HttpUtil.post(url, params));
    }

    private static String send(HttpRequest.Builder builder) throws IOException {
        try {
            // The 30-second limit covers the whole exchange, on top of the client's 10-second
            // connect limit.
            return CLIENT.send(builder.timeout(Duration.ofSeconds(30)).build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers that catch IOException can
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
