/*
 * One host's usage value for one day, keyed by bind id.
 */
package com.dranovia.bean.vo;

import lombok.Data;

/**
 * 主机每日用量
 */
@Data
public class DosageDateVo {

    private String bindId;

    private String bindName;

    /**
     * yyyy-MM-dd
     */
    private String startTime;

    private String val;
}
