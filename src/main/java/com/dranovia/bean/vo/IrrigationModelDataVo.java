/*
 * Irrigation model chart: x labels, legend names and named y series.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class IrrigationModelDataVo {
    private List<String> xData;
    private List<String> legendData;
    private List<IrrigationModelChartVo> yDatas;
}
