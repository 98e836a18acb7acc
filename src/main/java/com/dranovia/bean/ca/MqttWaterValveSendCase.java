/*
 * Valve command request: device code, function code, and the acting user and company.
 */
package com.dranovia.bean.ca;

import lombok.Data;

/**
 * 阀门控制指令参数
 */
@Data
public class MqttWaterValveSendCase {
    /**
     * 设备编号
     */
    private String code;

    /**
     * 功能码：2开，3关(阀门)，1关(平驱阀门)
     */
    private Integer functionType;

    private String userId;

    private String userName;

    private String companyId;
}
