/*
 * Track point reference from the GPS trace store, carrying only its id.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * GPS轨迹库中的轨迹点
 */
@Data
public class GpsTraceRecord {

    private String id;
}
