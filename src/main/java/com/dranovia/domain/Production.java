/*
 * Maps one production row; yield is a primitive double that defaults to 0.0, unlike the text
 * columns.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:产量导入
 */
@Data
@TableName(value = "production")
public class Production {
    private String id;//ID
    private String year;//年度
    private String township;//乡镇
    private double yield;//产量
}
