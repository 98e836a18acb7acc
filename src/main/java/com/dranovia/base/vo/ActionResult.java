/*
 * Builds the uniform reply wrapper. Every public factory funnels into the private `of` method,
 * which sets code, message and payload on a fresh instance. Success variants use 200 and the text
 * "success" unless a message is given. `fail` uses 400 unless a code is given, and `page` wraps a
 * list with its paging info as the success payload.
 */
package com.dranovia.base.vo;

import lombok.Data;

import java.util.List;

/**
 * Common reply body: code 200 with data on success, 400 (or the given code) with a message on failure.
 */
@Data
public class ActionResult<T> {

    private Integer code;

    private String msg;

    private T data;

    public static <T> ActionResult<T> success() {
        return of(200, "success", null);
    }

    public static <T> ActionResult<T> success(String msg) {
        return of(200, msg, null);
    }

    public static <T> ActionResult<T> success(T data) {
        return of(200, "success", data);
    }

    public static <T> ActionResult<T> success(String msg, T data) {
        return of(200, msg, data);
    }

    public static <T> ActionResult<T> fail(String msg) {
        return of(400, msg, null);
    }

    public static <T> ActionResult<T> fail(Integer code, String msg) {
        return of(code, msg, null);
    }

    /**
     * The payload is a PageListVO, so clients read data.list and data.pagination.
     */
    public static <T> ActionResult<PageListVO<T>> page(List<T> list, PaginationVO pagination) {
        PageListVO<T> vo = new PageListVO<>();
        vo.setList(list);
        vo.setPagination(pagination);
        return success(vo);
    }

    private static <T> ActionResult<T> of(Integer code, String msg, T data) {
        ActionResult<T> result = new ActionResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
