/*
 * Maps one project row to Java fields through MyBatis-Plus annotations that name each column
 * explicitly, while Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.dranovia.bean.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;

@Data
public class ProjectInfoEntity {
    /**
     * Marks id as the primary key column, and as an Integer it is null until set.
     */
    @TableId(value = "id")
    private Integer id;

    @TableField(value = "company_id")
    private Integer companyId;

    @TableField(value = "project_name")
    private String projectName;

    @TableField(value = "introduction")
    private String introduction;

    /**
     * Area values are kept as text, so nothing here checks that they are numeric.
     */
    @TableField(value = "total_area")
    private String totalArea;

    @TableField(value = "rice_area")
    private String riceArea;

    @TableField(value = "city_code")
    private String cityCode;

    @TableField(value = "image")
    private String image;

    @TableField(value = "drone_map")
    private String droneMap;

    @TableField(value = "growth_map")
    private String growthMap;

    @TableField(value = "map_center")
    private String mapCenter;
}
