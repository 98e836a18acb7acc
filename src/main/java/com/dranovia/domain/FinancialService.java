/*
 * MyBatis-Plus entity for the financial_service table with Lombok-generated accessors; totals such
 * as institution and product counts are held as Strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 金融服务模块
 */

@TableName("financial_service")
@Data
public class FinancialService{

    private String id;
    private String institutionalType;//机构类型
    private String institutional; //机构总数
    private String productQuantity;//产品数
    private String serveFarmers;//服务农户
    private String serviceSubject;
}
