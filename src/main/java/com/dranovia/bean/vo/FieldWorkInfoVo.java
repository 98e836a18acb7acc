/*
 * A field's id, name and area with a work status flag; note that 0 means worked.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块作业状态
 */
@Data
public class FieldWorkInfoVo {

    private String fieldId;

    private String fieldName;

    private BigDecimal area;

    /**
     * 0 已作业，1 未作业
     */
    private String status;
}
