/*
 * Row of agricultural_technology: an id, a technique name and a value, all as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:农业技术
 */
@Data
@TableName(value = "agricultural_technology")
public class AgriculturalTechnology {
    private String id;//ID
    private String name;//技术名称
    private String value;//数值
}
