/*
 * Soil moisture warning line value for one day of the year.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class SoilWaringLineVo {
    //一年中的第几天
    private Integer doy;
    private BigDecimal soilMoiWarningLine;
}
