/*
 * Enum of two fixed farm-machine device numbers; `getValue` returns the number string stored for
 * each constant.
 */
package com.dranovia.bean.entity.enumeration;

/**
 * 农机设备号
 */
public enum MachineNum {

    /**
     * 联适插秧机
     */
    LS("LS20230001"),

    /**
     * 卡尔曼农机
     */
    KEM("KEM20230001");

    private final String value;

    MachineNum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
