package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 作业面积概览
 */
@Data
public class WorkOverviewVo {

    /**
     * 田块面积
     */
    private BigDecimal fieldArea;

    /**
     * 累计作业面积
     */
    private BigDecimal accumulatedArea;

    /**
     * 重复作业面积
     */
    private BigDecimal repetitiveArea;

    /**
     * 有效作业面积
     */
    private BigDecimal effectiveArea;

    /**
     * 漏作业面积
     */
    private BigDecimal omittedArea;
}
