/*
 * X labels with a generic y series and one series for each named pest.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class ChartVo {
    private List<String> xData;
    private List<Integer> yData;
    //二化螟
    private List<Integer> ehmData;
    //稻纵卷叶螟
    private List<Integer> dzjymData;
}
