/*
 * Valve or flowmeter with code, MQTT id, type code, switch state, bind id, coordinates and field.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 阀控/流量计
 */
@Data
public class WaterValveVO {

    private String id;

    private String code;

    private String name;

    private String idFour;

    private Integer codeType;

    private Integer onoff;

    private String bindId;

    private String lng;

    private String lat;

    private String fieldId;

    private String fieldName;
}
