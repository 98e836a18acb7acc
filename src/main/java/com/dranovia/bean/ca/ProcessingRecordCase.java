/*
 * Holds a processing record's fields alongside the paging settings inherited from Pagination, and
 * Lombok's @Data generates its getters, setters and toString.
 */
package com.dranovia.bean.ca;

import com.dranovia.base.vo.Pagination;
import lombok.Data;

@Data
public class ProcessingRecordCase extends Pagination {
    /**
     * 处理记录ID
     */
    private String id;

    /**
     * 处理日期
     */
    private String processingTime;

    /**
     * 处理编号
     */
    private String processingBreed;

    /**
     * 处理编号名称
     */
    private String processingBreedName;

    /**
     * 处理数量
     */
    private String processingQuantity;

    /**
     * 产出数量
     */
    private String productionQuantity;

    /**
     * A boxed Integer, so it stays null when unset.
     */
    private Integer companyId;

    private String ids;

}
