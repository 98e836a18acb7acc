/*
 * Paged reply payload holding one page of rows and its paging info.
 */
package com.dranovia.base.vo;

import lombok.Data;

import java.util.List;

@Data
public class PageListVO<T> {

    private List<T> list;

    private PaginationVO pagination;
}
