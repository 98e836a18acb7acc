/*
 * Carries one irrigation plan for display: its id, name, command, timing, step, area, water
 * volume, N/P/K share, EC and PH of the fertilizer liquid, how and when it was created, a warning
 * flag, and nested UnitVo entries.
 */
package com.dranovia.bean.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * Most fields are plain strings, so times, amounts and percentages arrive already formatted and
 * are not parsed or checked here; only createType and isWarn are Integers. Lombok equality
 * compares every field, including the nested list.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class IrrigationVo {

    /**
     灌溉方案id
     */
    private String planId ;
    /**
     灌溉方案名称
     */
    private String planName ;
    /**
     灌溉方案执行命令
     */
    private String planCtl ;
    /**
     灌溉方案执行时间
     */
    private String execTime ;
    /**
     灌溉方案预计结束时间
     */
    private String finishTime ;
    /**
     灌溉方案执行步骤
     */
    private String status ;
    /**
     灌溉期
     */
    private String periodText ;
    /**
     灌溉次
     */
    private String irrigateText ;
    /**
     灌溉说明
     */
    private String describe ;
    /**
     灌溉面积
     */
    private String area ;
    /**
     灌溉水量
     */
    private String volume ;
    /**
     氮百分比
     */
    private String n ;
    /**
     磷百分比
     */
    private String p ;
    /**
     钾百分比
     */
    private String k ;
    /**
     肥液EC
     */
    private String ec ;
    /**
     肥液PH
     */
    private String ph ;
    /**
     计划创建方式
     */
    private Integer createType ;
    /**
     计划创建时间
     */
    private String createTime ;
    /**
     是否预警
     */
    private Integer isWarn ;
    /**
     采集单元/生命周期
     */
    private List<UnitVo> list ;
    /**
     生命周期时间
     */
    private String unitText ;

}
