/*
 * One named soil series pairing water content values with soil temperature values.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class SoilDetailChartDataVo {
    private String name;
    //含水量
    private List<String> leftData;
    //土壤温度
    private List<String> rightData;
}
