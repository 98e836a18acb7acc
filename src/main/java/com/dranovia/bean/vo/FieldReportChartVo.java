/*
 * Pie-chart form of a field report: label list, name-value items, report image URL and total area.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 田块报告饼图
 */
@Data
public class FieldReportChartVo {

    private List<String> nameList;

    private List<FieldReportValueVo> values;

    private String reportImgUrl;

    private BigDecimal totalArea;
}
