/*
 * Groups the work records that fall on one date, given as a string.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.List;

/**
 * 历史作业时间（按日期）
 */
@Data
public class WorkTimeHistoryVo {

    /**
     * yyyy-MM-dd
     */
    private String workDate;

    private List<WorkTimeDetailVo> detailVos;
}
