/*
 * One named y series of an irrigation model chart.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class IrrigationModelChartVo {
    private String name;
    private List<String> yData;
}
