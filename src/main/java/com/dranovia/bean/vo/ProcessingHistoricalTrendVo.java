/*
 * Carries processing environment history for a trend chart: x-axis labels, plus one string value
 * list each for temperature, humidity and wind speed.
 */
package com.dranovia.bean.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ProcessingHistoricalTrendVo {
    private List<String> xData ;
    private List<String> yTemperatureData ;
    private List<String> yHumidityData ;
    private List<String> yWindSpeedData ;
}
