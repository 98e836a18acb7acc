/*
 * Irrigation host summary: bind id, time window, daily, yearly and cumulative fertilizer figures,
 * running status, current plan window, attached valves and unit count.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 灌溉主机设备
 */
@Data
public class EquipmentVo {

    private String id;

    private String name;

    private String code;

    private String bindId;

    private String startTime;

    private String endTime;

    /**
     * 当日滴肥
     */
    private String dayDosage;

    /**
     * 年度滴肥
     */
    private String yearDosage;

    /**
     * 累计滴肥
     */
    private String sumDosage;

    /**
     * 1 运行中，0 停止
     */
    private Integer status;

    /**
     * Plan id with its start and end times, all as text.
     */
    private String planId;

    private String planStart;

    private String planEnd;

    /**
     * 主机下的阀控
     */
    private List<CtlVo> list;

    private Integer unitCount;
}
