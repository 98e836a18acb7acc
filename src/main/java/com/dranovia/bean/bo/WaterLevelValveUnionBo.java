/*
 * Describes a linkage rule for one company: within a date range, a water gauge's level is compared
 * against a threshold using the given operator, and a named valve is opened or closed.
 */
package com.dranovia.bean.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.lang.NonNull;

/**
 * Both dates read and write as a four-digit year, month and day joined by hyphens.
 */
@Data
@AllArgsConstructor
public class WaterLevelValveUnionBo {
    // 水位记设备编号
    @NonNull
    private String waterLevelDevNo;
    // 水位高度比较方式
    @NonNull
    private String oper;
    // 水位高度比较值
    @NonNull
    private Integer waterLevelThreshold;
    // 电动阀设备编号
    @NonNull
    private String valveDevNo;
    // 电动阀开或关
    @NonNull
    private String valveAction;
    // 企业id
    @NonNull
    private Integer companyId;
    // 联动条件开始日期
    @NonNull
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate startTime;
    // 联动条件结束日期
    @NonNull
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;
}
