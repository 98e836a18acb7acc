/*
 * Row of t_flowmeter_log holding one flowmeter reading, keyed by device code and time.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 流量计读数记录
 */
@Data
@TableName("t_flowmeter_log")
public class FlowmeterLogEntity {
    /**
     * IdType.INPUT means the caller must set the id before insert; it is not generated here.
     */
    @TableId(type = IdType.INPUT)
    private String id;

    private LocalDateTime createTime;

    /**
     * 设备编号
     */
    private String ctlCode;

    /**
     * 流量
     */
    private String ctlVolume;
}
