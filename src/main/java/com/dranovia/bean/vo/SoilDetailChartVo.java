/*
 * Soil chart: legend, x labels, per-series water and temperature data, and a warning line.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class SoilDetailChartVo {
    private List<String> legendData;
    private List<String> xData;
    private List<SoilDetailChartDataVo> yData;
    //预警线
    private List<String> waringLineData;
}
