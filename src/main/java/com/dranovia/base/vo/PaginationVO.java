package com.dranovia.base.vo;

import lombok.Data;

/**
 * Paging info sent back to the client; field names match Pagination so a JSON copy carries them over.
 */
@Data
public class PaginationVO {

    private Long currentPage;

    private Long pageSize;

    private Integer total;
}
