/*
 * Carries one disease and pest warning: its text and the time it was raised.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * Jackson writes waringTime as a date only, so any time of day is dropped from JSON.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DiseaseInsectWarningVo {
    /**
     预警内容
     */
    private String warningContent ;
    /**
     预警时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date waringTime ;



}
