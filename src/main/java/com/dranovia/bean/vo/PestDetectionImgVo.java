/*
 * Describes one pest detection image: its id, the device that took it, the image URL and when it
 * was shot.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * Jackson writes imgTimestamp to the second, as yyyy-MM-dd HH:mm:ss.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class PestDetectionImgVo {

    //虫情id
    private String imgId ;
    //设备id
    private String deviceId ;
    //图像url
    private String imgUrl ;
    // 图像拍摄时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date imgTimestamp;
}
