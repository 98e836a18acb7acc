/*
 * Maps one technical_services row: a service type and its count, held as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:技术服务
 */
@Data
@TableName(value = "technical_services")
public class TechnicalServices {
    private String id;//ID
    private String serviceType;//服务类型
    private String number;//数量
}
