/*
 * Multi-series chart: legend names, x labels, and a list of named y series.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class InternetOfEverythingChartVo {
    private List<String> legendData;
    private List<String> xData;
    private List<InternetOfEverythingChartYDataVo> yDatas;
}
