/*
 * At startup, rewrites each FarmServerEnum path by swapping the placeholder hosts for the
 * configured farm.serverUrl and farm.countyUrl values.
 */
package com.dranovia.config;

import com.dranovia.enums.FarmServerEnum;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 农服/县域服务地址：启动时用配置替换 FarmServerEnum 中的占位主机
 */
@Component
public class FarmServerConfig {

    @Value("${farm.serverUrl}")
    private String serverUrl;

    @Value("${farm.countyUrl}")
    private String countyUrl;

    @PostConstruct
    public void init() {
        for (FarmServerEnum server : FarmServerEnum.values()) {
            // Replaces every placeholder occurrence with the configured host and keeps the rest of
            // the path; a path with neither placeholder is left as is.
            server.setPath(server.getPath().replace("https://farm.example", serverUrl).replace("http://county.example", countyUrl));
        }
    }
}
