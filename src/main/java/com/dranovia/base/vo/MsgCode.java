/*
 * Enum constants hold fixed Chinese reply texts; `get` returns the text for use as a reply
 * message.
 */
package com.dranovia.base.vo;

/**
 * Fixed reply messages.
 */
public enum MsgCode {
    SU000("操作成功"),
    SU001("新增成功"),
    SU003("删除成功"),
    SU004("修改成功"),
    SU012("发送成功"),
    GG102("操作失败"),
    GG103("参数错误");

    private final String msg;

    MsgCode(String msg) {
        this.msg = msg;
    }

    public String get() {
        return msg;
    }
}
