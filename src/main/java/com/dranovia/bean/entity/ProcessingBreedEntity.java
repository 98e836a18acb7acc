package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * @Description 水稻处理品种表
 */
@Data
@TableName("t_processing_breed")
public class ProcessingBreedEntity {
    /**
     * 处理品种ID
     */
    @TableId(value = "breed_id")
    private String breedId;

    /***
     * 处理品种名称
     */
    @TableField(value = "breed_name")
    private String breedName;

    /**
     * 公司ID
     */
    @TableField(value = "company_id")
    private Integer companyId;
}
