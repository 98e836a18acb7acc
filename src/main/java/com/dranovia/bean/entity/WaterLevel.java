/*
 * Row of t_water_level storing one water-level reading: the raw message, computed angle and
 * height, the parameters used, and the device it came from.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 水位仪读数
 */
@Data
@TableName("t_water_level")
public class WaterLevel {
    /**
     * The caller supplies the id before insert.
     */
    @TableId(type = IdType.INPUT)
    private Long id;

    private Long deviceId;

    private String deviceNo;

    private Integer companyId;

    /**
     * 原始报文
     */
    private String recvData;

    private Float calcAngle;

    private Float calcHeight;

    /**
     * 计算参数
     */
    private String calcVars;

    private Date createTime;
}
