/*
 * Work progress curve: x labels paired index by index with decimal y values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 作业进度曲线
 */
@Data
public class WorkChartVo {

    private List<String> xData;

    private List<BigDecimal> yData;
}
