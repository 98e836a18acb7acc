/*
 * One monitoring warning for a piece of equipment: type, content and time as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 灌溉监测预警
 */
@Data
public class IrrigationWarnVo {

    private String id;

    private String equipmentId;

    private String warnType;

    private String content;

    private String warnTime;
}
