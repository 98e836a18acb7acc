/*
 * Posts a text message to a URL and returns the reply as a string. The body is sent as UTF-8
 * text/plain. Any exception during the call is printed, and the method then returns an empty
 * string.
 */
package com.dranovia.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class BankHttpClientUtil {
    public static String GsBankHttpClient(String url,String requestMessage) {
        StringRequestEntity entity=null;
        try {
            entity = new StringRequestEntity(  requestMessage,    "text/plain",    "UTF-8");
        } catch (UnsupportedEncodingException u) {
            u.printStackTrace();
        }

        // 构造HttpClient的实例
        HttpClient httpClient = new HttpClient();
        // 创建POST方法的实例
        PostMethod postMethod = new PostMethod(url);
        postMethod.getParams().setParameter(
                HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        //设置请求体实体
        postMethod.setRequestEntity(entity);
        String xmlData="";
        try {
            // 执行postMethod
            httpClient.executeMethod(postMethod);
            // The reply bytes are always decoded as GB2312, whatever charset the response
            // declares, and this differs from the UTF-8 used for the request.
            xmlData= new String(postMethod.getResponseBody(),
                    "GB2312");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            postMethod.releaseConnection();
        }

        return xmlData;
    }

}
