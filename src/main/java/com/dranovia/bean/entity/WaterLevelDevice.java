/*
 * Row of t_water_level_device holding a water-level gauge and its calibration values: pole length,
 * ball and height offsets, and base angle count.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 水位仪设备
 */
@Data
@TableName("t_water_level_device")
public class WaterLevelDevice {
    /**
     * The id is supplied by the caller, not generated.
     */
    @TableId(type = IdType.INPUT)
    private Long id;

    private String deviceNo;

    private String name;

    private Integer companyId;

    /**
     * 扶杆长度
     */
    private Float poleLen;

    /**
     * 角球修正系数
     */
    private Float ballOffset;

    /**
     * 扶杆高度偏移
     */
    private Float heightOffset;

    /**
     * 基准角计数
     */
    private Integer poleAngleScale;

    private Date createTime;

    private Integer deleted;
}
