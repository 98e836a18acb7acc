/*
 * Row of t_processing_ctl_record holding one historical reading from a processing-environment
 * device; processingCtlId refers to that device's id.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 加工环境设备历史数据
 */
@Data
@TableName("t_processing_ctl_record")
public class ProcessingCtlRecordEntity {

    @TableId(value = "id")
    private String id;

    private String processingCtlId;

    private Integer companyId;

    /**
     * Readings are stored as strings, so convert them before doing arithmetic.
     */
    private String temperature;

    private String humidity;

    private String windSpeed;

    private LocalDateTime createTime;
}
