/*
 * Holds one evapotranspiration series as array text together with its start date.
 */
package com.dranovia.bean.dto;

import lombok.Data;

import java.util.Date;

@Data
public class InternetOfEverythingCropEvapotranspirationDto {
    //蒸腾量数组文本 "{a,b,...}"
    private String et;
    private Date startDate;
}
