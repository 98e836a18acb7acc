/*
 * Row of t_pest_count: one pest name and its count for a device at a given time, scoped to a
 * company.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * @Description 虫情统计表
 */
@Data
@TableName("t_pest_count")
public class PestCountEntity {
    /**
     * The id is set by the caller, and each column is mapped explicitly by its TableField name.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;

    @TableField(value = "device_id")
    private String deviceId;

    /**
     * 虫名
     */
    @TableField(value = "pest_name")
    private String pestName;

    /**
     * Boxed type, so a missing count stays null rather than becoming zero.
     */
    @TableField(value = "pest_count")
    private Integer pestCount;

    @TableField(value = "create_time")
    private LocalDateTime createTime;

    @TableField(value = "company_id")
    private Integer companyId;
}
