/*
 * Row of t_processing_ctl for a processing-environment device; its id is the external cloud
 * platform's device id, and type distinguishes temperature-humidity units from wind-speed units.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 加工环境设备（塞农云）
 */
@Data
@TableName("t_processing_ctl")
public class ProcessingCtlEntity {

    /**
     * 塞农云设备ID
     */
    @TableId(value = "id")
    private String id;

    private Integer companyId;

    private String name;

    /**
     * 设备类型 1:温湿度 2:风速
     */
    private Integer type;

    private Integer deleteFlag;

    private Integer taskFlag;
}
