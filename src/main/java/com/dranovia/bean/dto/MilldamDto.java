package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 设备信息（t_irrigation_ctl）
 */
@Data
public class MilldamDto {
    /**
     * 设备编号
     */
    private String code;

    private String name;

    /**
     * MQTT设备标识（大写十六进制）
     */
    private String idFour;

    /**
     * 设备类型：3流量计 5水泵 7阀门 8阀门(平驱) 9水位仪
     */
    private Integer codeType;

    /**
     * 开关状态
     */
    private Integer onoff;

    private Integer companyId;
}
