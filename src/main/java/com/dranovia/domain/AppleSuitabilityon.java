/*
 * Maps one apple_suitabilityon row as a named value; Lombok generates the accessors, equals and
 * toString.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:苹果适宜性
 */
@Data
@TableName(value = "apple_suitabilityon")
public class AppleSuitabilityon {
    private String id;//ID
    private String name;//名称
    private String value;//数值
}
