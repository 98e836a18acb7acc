/*
 * Maps one apple_base_yield row: an id, a year and a yield, all held as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:苹果基地产量
 */
@Data
@TableName(value = "apple_base_yield")
public class AppleBaseYield {
    private String id;//ID
    private String year;//年度
    private String yield;//产量
}
