package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 卫星图/红外视频
 */
@Data
public class ImageDataVo {

    private String id;

    /**
     * 0 每日，1 每周，2 每月
     */
    private Integer dateType;

    /**
     * 0 图片，1 红外视频
     */
    private Integer mediaType;

    private String imgDate;

    private String url;
}
