package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:适宜性指标
 */
@Data
@TableName(value = "suitability_index")
public class SuitabilityIndex {
    private String id;//ID
    private String climate;//气候条件
    private String soil;//土壤条件
    private String artificial;//人工条件
    private String disease;//病虫害风险
    private String variety;//品种选育
    private String geography;//地理条件
    private String other;//其他条件
}
