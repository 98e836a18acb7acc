/*
 * Input model for adding a track point; it mirrors TrackInfoHistoryEntity but uses snake_case
 * mileage_rt and duration_rt and adds a GeoJSON central point.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 农机历史轨迹新增模型
 */
@Data
public class TrackInfoCreateVo {

    private String sn;

    private Double lon;

    private Double lat;

    private BigDecimal speed;

    private BigDecimal atz;

    /**
     * Differs from the entity's mileageRt, so name-based copying skips this field and duration_rt.
     */
    private BigDecimal mileage_rt;

    private BigDecimal duration_rt;

    private Date msgtime;

    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1103;

    private BigDecimal d1104;

    private String d1105;

    private String d1106;

    private BigDecimal d1107;

    private BigDecimal d1108;

    private Integer d501;

    /**
     * GeoJSON 点
     */
    private String central_point;
}
