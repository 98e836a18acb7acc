/*
 * A machine's position at a message time: number, coordinates and speed.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 农机位置
 */
@Data
public class MachineryVo {

    private String sn;

    private Double lon;

    private Double lat;

    private BigDecimal speed;

    private Date msgtime;
}
