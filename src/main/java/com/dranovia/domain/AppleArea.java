/*
 * Maps one apple_area row: an id and a planting area, both kept as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:苹果种植面积
 */
@Data
@TableName(value = "apple_area")
public class AppleArea {
    private String id;//ID
    private String area;//面积
}
