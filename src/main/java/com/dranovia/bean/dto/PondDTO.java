/*
 * One pump station or pond with its coordinates, both as separate fields and as a two-element
 * array.
 */
package com.dranovia.bean.dto;

import lombok.Data;

/**
 * 水塘/泵站
 */
@Data
public class PondDTO {

    private String id;

    private String name;

    /**
     * 1 泵站，2 水塘
     */
    private Integer type;

    private String lng;

    private String lat;

    /**
     * [lng, lat]
     */
    private String[] data;
}
