/*
 * Water-level gauge detail combining device fields, calibration values, MQTT id, bound field, and
 * the latest reading's height and time.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

/**
 * 水位仪详情（设备、田块与最新读数）
 */
@Data
public class WaterLevelDeviceVo {
    /**
     * The id is text here, although the entity stores it as a Long.
     */
    private String id;

    private String deviceNo;

    private String name;

    private Integer companyId;

    private String idFour;

    private String fieldId;

    private String fieldName;

    private Float poleLen;

    private Float ballOffset;

    private Float heightOffset;

    private Integer poleAngleScale;

    private Date createTime;

    /**
     * 最新水位高度
     */
    private String calcHeight;

    /**
     * 最新读数时间
     */
    private Date recvTime;
}
