/*
 * Minimal device reference: id, display name and numeric type.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class DeviceVo {
    private String deviceNameId;
    private String deviceName;
    private Integer deviceType;
}
