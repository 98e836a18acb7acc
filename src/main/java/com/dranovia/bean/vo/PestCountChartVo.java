/*
 * One day's count of one pest, for a chart.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class PestCountChartVo {
    //日期 yyyy-MM-dd
    private String createTime;
    private String pestName;
    private Integer pestCount;
}
