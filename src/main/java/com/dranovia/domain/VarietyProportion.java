/*
 * Maps one variety_proportion row, pairing a variety with its share, both as strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:品种占比
 */
@Data
@TableName(value = "variety_proportion")
public class VarietyProportion {
    private String id;//ID
    private String variety;//品种
    private String proportion;//占比
}
