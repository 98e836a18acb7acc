/*
 * Row of t_field_work recording one machinery work session on a field: area worked, start and end
 * times, and machine number.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 田块作业记录
 */
@Data
@TableName("t_field_work")
public class FieldWorkEntity {

    /**
     * The id is assigned by the database auto-increment.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private Integer companyId;

    private String fieldId;

    /**
     * 作业面积（亩）
     */
    private BigDecimal area;

    private Date beginTime;

    private Date endTime;

    /**
     * 农机设备号
     */
    private String sn;
}
