/*
 * Row of the township_output table with year, town, area and yield, all held as strings, with
 * Lombok-generated accessors.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:乡镇产量
 */
@Data
@TableName(value = "township_output")
public class TownshipOutput {
    private String id;//ID
    private String year;//年度
    private String town;//乡镇
    private String area;//面积
    private String yield;//产量

}
