/*
 * One time point of an atmospheric reading: max, min, average and default values as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

@Data
public class InternetOfEverythingAtmosphereVo {
    private Date dateTime;
    private String maxData;
    private String minData;
    private String avgData;
    private String defaultData;
}
