/*
 * Carries one company's water level gauge number with its currently measured height and its actual
 * installed height, all marked non-null, for correcting readings.
 */
package com.dranovia.bean.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.lang.NonNull;

@Data
@AllArgsConstructor
public class WaterLevelCorrectBo {

    // 企业id
    @NonNull
    private Integer companyId;

    // 水位计设备编号
    @NonNull
    private String deviceNo;

    // 水位计当前测试高度
    @NonNull
    private Double waterLevelHeight;

    // 水位计安装的实际高度
    @NonNull
    private Double realHeight;
}
