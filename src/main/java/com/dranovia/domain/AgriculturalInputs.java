/*
 * Row of agricultural_inputs: an id, an input type, a name and a value, all as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:农资投入
 */
@Data
@TableName(value = "agricultural_inputs")
public class AgriculturalInputs {
    private String id;//ID
    private String type;//类型
    private String name;//名称
    private String value;//数值
}
