package com.dranovia.base.vo;

import lombok.Data;

import java.util.List;

/**
 * Paging query fields; start is the row offset worked out from currentPage and pageSize.
 */
@Data
public class Pagination {

    private Long currentPage;

    private Long pageSize;

    private Long start;

    private long total;

    public <T> List<T> setData(List<T> list, long total) {
        this.total = total;
        return list;
    }
}
