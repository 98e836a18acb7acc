/*
 * Lombok @Data holder for one processing record, with quantities kept as strings and the
 * processing time handled as a Date.
 */
package com.dranovia.bean.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 加工记录 显示模型vo
 * @entity  ProcessingRecordVo
 */
@Data
public class ProcessingRecordVo {

    private String id;

    /**
     * Request binding parses this pattern, while JSON output formats the date in GMT+8, so
     * serialized times do not follow the server zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date processingTime;

    private String processingBreed;

    private String processingBreedName;

    private String processingQuantity;

    private String productionQuantity;

    private Integer companyId;

    private Integer processingStatus;
}
