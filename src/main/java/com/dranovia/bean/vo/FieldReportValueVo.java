/*
 * One pie slice: its label and its value as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 饼图项
 */
@Data
public class FieldReportValueVo {

    private String name;

    private String value;
}
