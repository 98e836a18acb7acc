/*
 * One work record with the same fields as FieldWorkEntity: company, field, area, start and end
 * time, and machine number.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 作业记录明细
 */
@Data
public class WorkTimeDetailVo {

    private Long id;

    private Integer companyId;

    private String fieldId;

    private BigDecimal area;

    private Date beginTime;

    private Date endTime;

    private String sn;
}
