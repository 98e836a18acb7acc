/*
 * Maps one socialized_service_system row that holds four service figures side by side (financial,
 * labor, production and technical), all as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:社会化服务体系
 */
@Data
@TableName(value = "socialized_service_system")
public class SocializedServiceSystem {
    private String id;//ID
    private String financialService;//金融服务
    private String laborService;//劳务服务
    private String productionService;//生产服务
    private String technicalService;//技术服务
}
