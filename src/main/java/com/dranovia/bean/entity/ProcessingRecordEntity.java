/*
 * Row of t_processing_record for one processing batch: time, breed id and name, input and output
 * quantity, company and status.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * 加工记录表
 */
@Data
@TableName("t_processing_record")
public class ProcessingRecordEntity {

    /**
     * No IdType is given, so MyBatis-Plus falls back to its globally configured id strategy.
     */
    @TableId(value = "id")
    private String id;

    /**
     * 加工时间
     */
    private Date processingTime;

    /**
     * 加工品种ID
     */
    private String processingBreed;

    /**
     * 加工品种名称
     */
    private String processingBreedName;

    /**
     * 加工数量
     */
    private String processingQuantity;

    /**
     * 产出数量
     */
    private String productionQuantity;

    /**
     * Quantities above are text, not numbers.
     */
    private Integer companyId;

    private Integer processingStatus;
}
