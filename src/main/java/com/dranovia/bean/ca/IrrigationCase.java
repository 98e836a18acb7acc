/*
 * Filters for listing irrigation plans; inheriting Pagination lets one object carry both the
 * filters and the paging fields.
 */
package com.dranovia.bean.ca;

import com.dranovia.base.vo.Pagination;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 灌溉计划列表查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IrrigationCase extends Pagination {

    private Integer companyId;

    /**
     * 计划名称（模糊）
     */
    private String planName;

    /**
     * 计划状态
     */
    private String status;
}
