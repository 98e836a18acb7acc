/*
 * Area summary: total, worked and unworked area, plus the per-field work status list.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 园区面积累积
 */
@Data
public class AreaTotalVo {

    private BigDecimal totalArea;

    /**
     * 已作业面积
     */
    private BigDecimal alreadyArea;

    /**
     * 未作业面积
     */
    private BigDecimal todoArea;

    private List<FieldWorkInfoVo> fieldList;
}
