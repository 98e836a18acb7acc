/*
 * One irrigation formula for a growth period: water volume, N, P and K values, EC and pH, all as
 * text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 灌溉公式
 */
@Data
public class IrrigateFormulaVo {

    private String id;

    /**
     * 生育期
     */
    private String periodName;

    private String formulaName;

    private String volume;

    private String n;

    private String p;

    private String k;

    private String ec;

    private String ph;
}
