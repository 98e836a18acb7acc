package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

/**
 * The series columns are PostgreSQL array text, e.g. "{1.5,2,0}".
 */
@Data
public class IrrigationModelVo {
    private Date startDate;
    //水位管理目标
    private String waterTarget;
    //灌溉量
    private String irrigation;
    //降水
    private String rain;
    //排水量
    private String drainage;
    //渗漏量
    private String percolation;
}
