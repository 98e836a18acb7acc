/*
 * Holds one reading of the processing environment: temperature, humidity and wind speed, all kept
 * as strings.
 */
package com.dranovia.bean.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ProcessingEnvironmentVo {
    /**
     * 加工环境温度
     */
    @TableField("temperature")
    private String temperature ;
    /**
     * 加工环境湿度
     */
    @TableField("humidity")
    private String humidity ;
    /**
     * 加工环境风速
     */
    @TableField("wind_speed")
    private String windSpeed ;
}
