/*
 * Device under an irrigation host: code, name, MQTT id, type code and switch state.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 主机下的设备
 */
@Data
public class CtlVo {

    private String id;

    private String code;

    private String name;

    private String idFour;

    private Integer codeType;

    private Integer onoff;
}
