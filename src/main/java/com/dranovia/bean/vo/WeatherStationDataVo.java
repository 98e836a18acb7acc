/*
 * One weather station sample at a collection time: temperature, humidity, wind speed and
 * direction, rainfall, pressure and illuminance; wind direction is text, while the other measures
 * are decimals.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class WeatherStationDataVo {
    private String deviceId;
    //采集时间
    private Date collectTime;
    //温度
    private BigDecimal temperature;
    //湿度
    private BigDecimal humidity;
    //风速
    private BigDecimal windSpeed;
    //风向
    private String windDirection;
    //降雨量
    private BigDecimal rainfall;
    //气压
    private BigDecimal pressure;
    //光照
    private BigDecimal illuminance;
}
