/*
 * Irrigation unit (field) with its plan, area, usage, status, time window, elapsed and planned
 * seconds, cumulative usage, valves and water-level readings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 灌溉单元（田块）
 */
@Data
public class UnitVo {

    private String id;

    private String name;

    private String planId;

    /**
     * 面积
     */
    private String area;

    /**
     * 用量
     */
    private String dosage;

    /**
     * 1 执行中，2 已完成
     */
    private String status;

    /**
     * Times are text, while valTime and sumValTime are both seconds; for example, 600 against 1800
     * means one third of the planned time has elapsed.
     */
    private String startTime;

    private String endTime;

    private String nowTime;

    /**
     * 已执行时间（秒）
     */
    private Long valTime;

    /**
     * 计划时间（秒）
     */
    private Long sumValTime;

    /**
     * 累计用量
     */
    private String sumVal;

    /**
     * 阀门
     */
    private List<WaterValveVO> list;

    /**
     * 水位仪
     */
    private List<WaterLevelVo> waterLevelList;
}
