/*
 * One crop monitoring image for a device, with its monitoring time.
 */
package com.dranovia.bean.vo;

import lombok.Data;

import java.util.Date;

@Data
public class InternetOfEverythingCropMonitoringVo {
    private String deviceNameId;
    //图片地址
    private String imgUrl;
    //监测时间
    private Date monitorTime;
}
