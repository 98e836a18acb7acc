/*
 * Maps one production_service row: a service type and its count, both as strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:生产服务
 */
@Data
@TableName(value = "production_service")
public class ProductionService {
    private String id;//ID
    private String serviceType;//服务类型
    private String number;//数量
}
