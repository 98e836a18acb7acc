/*
 * Holds pest count chart data: legend labels plus a list of PestDataChartVo entries.
 */
package com.dranovia.bean.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class PestCountVo {
    private  List<String> legendData ;
    private List<PestDataChartVo> dataList ;
}
