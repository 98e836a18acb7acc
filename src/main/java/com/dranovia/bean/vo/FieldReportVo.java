/*
 * Raw field report with pie labels and percents still in array text, plus image URL and area.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块报告，标签与占比为数组文本，如 {A,B}、{60,40}
 */
@Data
public class FieldReportVo {

    private String pieChartLabels;

    private String pieChartPercents;

    private String reportImgUrl;

    private BigDecimal totalArea;
}
