/*
 * Transplanter work chart bundle: detail chart values, area overview, soil items and machine
 * positions.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 插秧机作业图表
 */
@Data
public class TransplantChartVo {

    private WorkDetailChartVo workDetailChartVo;

    private WorkOverviewVo workOverviewVo;

    private List<SoilFertilityVo> soil;

    private List<MachineryVo> machinery;
}
