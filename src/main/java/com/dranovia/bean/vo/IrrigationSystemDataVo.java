/*
 * Execution statistics for irrigation (gg fields) and fertilizer dripping (ps fields), plus a
 * cumulative dosage total. Each group has an exec time, operation, total and remaining time, time
 * progress, total, finished and remaining area, area progress, and total, finished and remaining
 * counts.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

/**
 * 灌溉（gg）与滴肥（ps）执行统计
 */
@Data
public class IrrigationSystemDataVo {

    /**
     * 累计滴肥
     */
    private String sumVal;

    /**
     * The gg and ps groups have the same twelve fields in the same order.
     */
    private Date ggExecTime;
    private String ggOperationTime;
    private String ggSumTime;
    private String ggSurplustTime;
    private String ggTimeProgress;
    private String ggAreaSum;
    private String ggAreaFinish;
    private String ggAreaSurplust;
    private String ggAreaProgress;
    private Integer ggCountAll;
    private Integer ggFinishCount;
    private Integer ggSurplustCount;

    private Date psExecTime;
    private String psOperationTime;
    private String psSumTime;
    private String psSurplustTime;
    private String psTimeProgress;
    private String psAreaSum;
    private String psAreaFinish;
    private String psAreaSurplust;
    private String psAreaProgress;
    private Integer psCountAll;
    private Integer psFinishCount;
    private Integer psSurplustCount;
}
