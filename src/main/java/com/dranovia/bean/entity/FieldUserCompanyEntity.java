/*
 * Row of t_field_user_company linking a user id to a company id.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 田块用户与公司关系
 */
@Data
@TableName("t_field_user_company")
public class FieldUserCompanyEntity {

    /**
     * The database generates the id on insert, so leave it null when saving.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer userId;

    private Integer companyId;
}
