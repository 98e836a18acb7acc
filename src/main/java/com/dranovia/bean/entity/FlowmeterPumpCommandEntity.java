/*
 * Row of t_flowmeter_pump_command storing a hex command string for a device, its command type and
 * a correction coefficient.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 流量计/水泵指令
 */
@Data
@TableName("t_flowmeter_pump_command")
public class FlowmeterPumpCommandEntity {
    /**
     * The id is supplied by the caller before insert, not generated.
     */
    @TableId(type = IdType.INPUT)
    private String id;

    /**
     * 设备编号
     */
    private String ctlCode;

    /**
     * 指令类型：2读取流量
     */
    private Integer commandType;

    /**
     * 指令（十六进制，如 01 03 00 00 00 03 05 CB）
     */
    private String command;

    /**
     * 校正系数
     */
    private String coefficient;
}
