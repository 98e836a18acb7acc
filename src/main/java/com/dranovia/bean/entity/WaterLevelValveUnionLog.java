/*
 * Maps one row of table t_water_level_valve_union_log, copying each rule field of
 * WaterLevelValveUnion and pointing back to it through configId. It adds the measured
 * waterLevelHeight, a unionStatus and a free remark.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 水位计与阀门控制策略
 * @TableName t_water_level_valve_union_log
 */
@Data
@TableName(value ="t_water_level_valve_union_log")
public class WaterLevelValveUnionLog {
    /**
     * Auto-increment key of the log row itself, separate from configId, which points to the rule.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * 水位计高度
     */
    private Float waterLevelHeight;

    /**
     * 联动状态
     */
    private String unionStatus;

    /**
     * 配置表id
     */
    private Long configId;
    /**
     * 水位计dev_id
     */
    private Long waterLevelDevId;
    /**
     * 水位计标识
     */
    private String waterLevelDevNo;
    /**
     * 操作符 大于或小于等于
     */
    private String oper;
    /**
     * 水位计联动阈值
     */
    private Integer waterLevelThreshold;
    /**
     * 阀门dev_id
     */
    private Integer valveDevId;
    /**
     * 阀门标识
     */
    private String valveDevNo;
    /**
     * 阀门控制动作，如：OPEN、CLOSE
     */
    private String valveAction;
    /**
     * waterLevelHeight is a Float while the copied waterLevelThreshold stays an Integer.
     */
    private LocalDateTime createTime;
    /**
     * wl四元组
     */
    private String waterLevelIdFour;
    /**
     * v四元组
     */
    private String valveIdFour;

    /**
     * 企业id
     */
    private Integer companyId;

    /**
     * Any wrapper-typed field, this one included, may be null.
     */
    private String remark;
}
