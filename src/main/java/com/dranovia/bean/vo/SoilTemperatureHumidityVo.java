/*
 * One timed soil reading with four water content values labelled 20 to 80 and a soil temperature.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoilTemperatureHumidityVo {
    private String upTime;
    private BigDecimal soilWaterContent20;
    private BigDecimal soilWaterContent40;
    private BigDecimal soilWaterContent60;
    private BigDecimal soilWaterContent80;
    private BigDecimal soilTemp;
}
