/*
 * Work detail chart values: four d-coded sensor values, speed, mileage and work duration in
 * minutes, whereas TrackInfoVo gives duration in seconds.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 作业详情图表
 */
@Data
public class WorkDetailChartVo {

    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1103;

    private BigDecimal d1104;

    private BigDecimal speed;

    /**
     * 里程
     */
    private BigDecimal mileageRt;

    /**
     * 作业时长（分钟）
     */
    private BigDecimal durationRt;
}
