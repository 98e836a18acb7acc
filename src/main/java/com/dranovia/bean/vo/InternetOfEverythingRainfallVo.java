/*
 * Rainfall total for one year and month, as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class InternetOfEverythingRainfallVo {
    private Integer year;
    private Integer month;
    //降雨量
    private String rain;
}
