/*
 * One water-level reading with device number, name, height as number text, field and time.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

/**
 * 水位读数
 */
@Data
public class WaterLevelVo {
    private String id;

    private String deviceNo;

    private String name;

    /**
     * 水位高度（数字文本）
     */
    private String calcHeight;

    private String fieldId;

    private Date createTime;
}
