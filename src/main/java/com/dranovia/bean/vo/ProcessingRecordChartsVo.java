/*
 * Lombok-generated data holder pairing a month-day label with a total production amount.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 加工记录 图表vo
 * @entity  ProcessingRecordChartsVo
 */
@Data
public class ProcessingRecordChartsVo {
    private String monthDay;

    private BigDecimal totalProduction;
}
