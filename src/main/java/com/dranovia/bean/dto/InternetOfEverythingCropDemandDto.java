package com.dranovia.bean.dto;

import lombok.Data;

/**
 * Every field is PostgreSQL array text, e.g. "{1,2,3}".
 */
@Data
public class InternetOfEverythingCropDemandDto {
    private String nReq;
    private String pReq;
    private String kReq;
    private String waterReq;
    private String growthStage;
    private String growthStageDate;
}
