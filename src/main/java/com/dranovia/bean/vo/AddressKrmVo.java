/*
 * One machine position fix: heading, latitude, longitude, speed and a formatted timestamp string.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 卡尔曼农机位置
 */
@Data
public class AddressKrmVo {

    private BigDecimal heading;

    private Double lat;

    private Double lng;

    private BigDecimal speed;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String ts;
}
