/*
 * One device on the map: id, name, type code (see the deviceType values) and coordinates.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class InternetOfEverythingMapFacilityVo {
    private String deviceNameId;
    private String deviceName;
    //1 智能气象站 2 土壤墒情仪 6 无人机场 7 水肥一体机 8 水位仪
    private Integer deviceType;
    private BigDecimal lon;
    private BigDecimal lat;
}
