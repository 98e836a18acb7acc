/*
 * Holds shared Integer constants for zero, one and two; the private constructor blocks
 * instantiation.
 */
package com.dranovia.base.constants;

public class BasicConstants {

    private BasicConstants(){

    }

    /** 基础常量 */
    public static final Integer INTEGER0 = 0;
    public static final Integer INTEGER1 = 1;
    public static final Integer INTEGER2 = 2;

}
