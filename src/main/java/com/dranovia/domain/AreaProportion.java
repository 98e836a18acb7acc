/*
 * MyBatis-Plus entity for the area_proportion table; Lombok @Data generates its accessors, and
 * every share, like the id, is held as a String.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 按面积划分：占比
 *
 */

@TableName("area_proportion")
@Data
public class AreaProportion{

    private String id;
    private String south;
    private String north;
    private String east;
    private String center;
    private String northeast;
    private String southwest;
    private String northwest;
    private String other;
}
