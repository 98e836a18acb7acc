/*
 * A field's id, name, area, and outline geometry as GeoJSON text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 田块信息
 */
@Data
public class FieldVo {

    private String fieldId;

    private String fieldName;

    private BigDecimal area;

    /**
     * GeoJSON
     */
    private String geometry;
}
