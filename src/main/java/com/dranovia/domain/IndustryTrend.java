/*
 * Maps one industry_trend row: a year and its value, each held as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:产业趋势
 */
@Data
@TableName(value = "industry_trend")
public class IndustryTrend {
    private String id;//ID
    private String year;//年度
    private String value;//数值
}
