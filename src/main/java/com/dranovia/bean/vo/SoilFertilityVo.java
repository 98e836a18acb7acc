/*
 * Soil fertility item: fertilizer amount and nutrient content as text, plus four d-coded sensor
 * values shared by name with track records.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 土壤肥力
 */
@Data
public class SoilFertilityVo {

    /**
     * 施肥量
     */
    private String fertility;

    /**
     * 土壤养分含量
     */
    private String fertilityQuantity;

    private BigDecimal d1101;

    private BigDecimal d1102;

    private BigDecimal d1103;

    private BigDecimal d1104;
}
