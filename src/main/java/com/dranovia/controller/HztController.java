/*
 * Relays front-end POST calls to outside farm-service endpoints whose base URLs come from
 * FarmServerEnum constants. Each handler turns the top-level fields of the JSON body into a
 * URL-encoded query string through pathJoin, sends a GET with HttpSendUtil, and parses the reply
 * text with fastjson. The reply is parsed into a JSONObject, or into a JSONArray for the monthly
 * weather route. The price prediction route is the one handler that posts, and no state is kept
 * between requests.
 */
package com.dranovia.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranovia.enums.FarmServerEnum;
import com.dranovia.util.HttpSendUtil;
import com.dranovia.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/farmServer")
public class HztController {

    /**
     * The body's fields become query parameters. An IOException from the outbound call propagates
     * to Spring rather than being wrapped in a result object, and the upstream JSON is returned
     * unchanged.
     */
    @PostMapping("/fieldInfoBi/getWeather")
    public JSONObject getWeather(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_ONE.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/field/getAccuWeather")
    public JSONObject getAccuWeather(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_SIX.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/reptdata/querySolieSqTemp")
    public JSONObject querySolieSqTemp(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_SEVEN.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/messagecenter/weather-message")
    public JSONObject weatherMessage(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_TWO.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/fieldInfoBi/farmRecord")
    public JSONObject farmRecord(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_THREE.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/device/company-list")
    public JSONObject companyList(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_FOUR.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/field-group/pcList")
    public JSONObject pcList(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.NQJC_FIVE.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }


    /**
     * The CYFW and JNFW routes from here on use the same body-to-query pattern as the NQJC routes
     * above.
     */
    @PostMapping("/shopNew/display/mapAgriList")
    public JSONObject mapAgriList(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.CYFW_ONE.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/shopNew/goods/list")
    public JSONObject goods(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.CYFW_TWO.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/nx/nxMonthlyWeather")
    public JSONArray nxMonthlyWeather(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_ONE.getPath());
        // parseArray is used here, so this endpoint's reply must be a JSON array at the top level.
        return JSON.parseArray(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/nx/nxGansuApplePrice")
    public JSONObject nxGansuApplePrice(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_TWO.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/nx/nxChinaApplePricePrediction")
    public JSONObject nxChinaApplePricePrediction(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_THREE.getPath());
        // The body is round-tripped through a JSON string to get a plain Map for sendPost1. The
        // same fields therefore go out twice: once in the query string built above and once as
        // POST parameters.
        Map<String, Object> params = JSON.parseObject(JSONObject.toJSONString(jsonObject));
        return HttpSendUtil.sendPost1(url, params);
    }

    @PostMapping("/depot-statistics/change-year")
    public JSONObject changeYear(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_FOUR.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/depot-statistics/storage")
    public JSONObject storage(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_FIV.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/depot-statistics/capacity")
    public JSONObject capacity(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_SIX.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/depot-info/list-role")
    public JSONObject listRole(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_SEVEN.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }

    @PostMapping("/pest-info/statistics")
    public JSONObject statistics(@RequestBody JSONObject jsonObject) throws IOException {
        String url = pathJoin(jsonObject, FarmServerEnum.JNFW_EIGHT.getPath());
        return JSONObject.parseObject(HttpSendUtil.sendHttpGet(url));
    }


    /**
     * 动态拼接url参数
     *
     * @param jsonObject 参数
     * @param url        不带参数的url
     */
    private String pathJoin(JSONObject jsonObject, String url) {
        // This JSON text is only tested for emptiness; the map below is parsed from the object
        // again.
        String jsonStr = JSONObject.toJSONString(jsonObject);
        if (StringUtil.isNotEmpty(jsonStr)) {
            // HashMap keeps no key order, so the parameter order in the URL can differ between
            // calls with the same body.
            HashMap<String, Object> paramsMap = JSONObject.parseObject(jsonObject.toJSONString(), HashMap.class);
            // With no fields, every '?' is stripped from the base URL, so no bare separator is
            // left.
            if (paramsMap.isEmpty()) {
                url = url.replace("?", "");
            } else {
                // Each pair is appended with a leading '&', and both name and value are encoded.
                // For example, {crop:"apple tree", n:3} on base ".../list?" gives
                // ".../list?&crop=apple+tree&n=3" (the order may vary).
                for (String key : paramsMap.keySet()) {
                    url = url + "&" + encodeParam(key) + "=" + encodeParam(paramsMap.get(key));
                }
                // This removes the first '&' anywhere in the URL, turning "?&crop=" into "?crop=".
                // It relies on the base URL containing no '&' of its own.
                url = url.replaceFirst("&", "");
            }
        }
        return url;
    }

    /**
     * String.valueOf turns a null value into the text "null" and a nested object into its JSON
     * text before encoding; URLEncoder writes spaces as '+'.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this wrapper only satisfies the
            // checked-exception signature.
            throw new IllegalStateException(e);
        }
    }
    
}
