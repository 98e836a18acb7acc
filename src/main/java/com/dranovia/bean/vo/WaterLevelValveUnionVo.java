/*
 * Water-level and valve linkage settings, extended with the display names of both devices.
 */
package com.dranovia.bean.vo;

import com.dranovia.bean.entity.WaterLevelValveUnion;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 水位仪阀门联动配置（含设备名称）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WaterLevelValveUnionVo extends WaterLevelValveUnion {
    private String waterLevelDevName;

    private String valveDevName;
}
