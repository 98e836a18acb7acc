/*
 * The d-coded sensor fields of a track point, nested under TrackInfoVo as its details; names match
 * TrackInfoHistoryEntity, so property copying fills them.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 农机作业详情（施肥、插秧等传感数据）
 */
@Data
public class TrackFertilizationVo {

    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1103;

    private BigDecimal d1104;

    private String d1105;

    private String d1106;

    private BigDecimal d1107;

    private BigDecimal d1108;

    private Integer d501;
}
