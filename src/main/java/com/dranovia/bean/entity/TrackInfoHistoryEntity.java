/*
 * Row of t_track_info_history holding one historical track point for machine sn: coordinates,
 * speed, running mileage and duration, message time, the d-coded sensor fields and company.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 农机历史轨迹
 */
@Data
@TableName("t_track_info_history")
public class TrackInfoHistoryEntity {

    @TableId(type = IdType.AUTO)
    private Long id;

    private String sn;

    private Double lon;

    private Double lat;

    private BigDecimal speed;

    private BigDecimal atz;

    private BigDecimal mileageRt;

    private BigDecimal durationRt;

    private Date msgtime;

    /**
     * The d-coded fields match TrackInfoCreateVo and TrackFertilizationVo by name, so name-based
     * property copying carries them over.
     */
    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1103;

    private BigDecimal d1104;

    private String d1105;

    private String d1106;

    private BigDecimal d1107;

    private BigDecimal d1108;

    private Integer d501;

    private Integer companyId;
}
