/*
 * Live track point for display: machine number, coordinates, speed, mileage, work duration in
 * seconds, time as text, and nested sensor details.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 农机实时轨迹点
 */
@Data
public class TrackInfoVo {

    private String sn;

    private Double lon;

    private Double lat;

    private BigDecimal speed;

    /**
     * 里程
     */
    private BigDecimal mileage_rt;

    /**
     * 作业时长（秒）
     */
    private BigDecimal duration_rt;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String msgtime;

    private TrackFertilizationVo details;
}
