/*
 * Map group for one facility kind: its name, count, type and the devices in it.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

@Data
public class InternetOfEverythingMapVo {
    //设施名称
    private String facility;
    private Integer quantity;
    private Integer type;
    private List<InternetOfEverythingMapFacilityVo> internetOfEverythingMapFacilitys;
}
