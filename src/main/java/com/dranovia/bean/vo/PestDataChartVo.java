/*
 * A pest name and its count as one chart item.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class PestDataChartVo {
    //虫名
    private String name;
    //数量
    private Integer value;
}
