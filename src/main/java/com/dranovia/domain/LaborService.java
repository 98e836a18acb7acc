/*
 * MyBatis-Plus entity for the labor_service table with Lombok @Data accessors; every field, counts
 * and month included, is a String.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 劳务服务
 */

@TableName("labor_service")
@Data
public class LaborService{

    private String id;
    private String quantityRequired;
    private String totalNumber;
    private String yongGong; //用工
    private String wuGong; //务工
    private String month;
    private String number;
}
