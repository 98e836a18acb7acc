package com.dranovia.bean.bo;

import com.dranovia.bean.entity.WaterLevelDevice;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 水位仪新增/修改参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WaterLevelDeviceBo extends WaterLevelDevice {
    /**
     * 田块id
     */
    private String fieldId;

    /**
     * MQTT设备标识
     */
    private String idFour;
}
