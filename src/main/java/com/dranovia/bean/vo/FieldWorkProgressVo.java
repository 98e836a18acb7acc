/*
 * Area worked on one date, forming one point of a progress curve.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 作业进度（按日）
 */
@Data
public class FieldWorkProgressVo {

    private Date workDate;

    private BigDecimal area;
}
