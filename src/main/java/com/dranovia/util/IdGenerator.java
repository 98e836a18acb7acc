/*
 * Hands out snowflake ids from one shared Hutool generator; the type argument is ignored, so every
 * caller draws from the same sequence.
 */
package com.dranovia.util;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

/**
 * Unique long ids (snowflake).
 */
public class IdGenerator {

    public enum IdBizType {
        ID
    }

    private static final Snowflake SNOWFLAKE = IdUtil.getSnowflake();

    private IdGenerator() {
    }

    public static long get(IdBizType type) {
        return SNOWFLAKE.nextId();
    }
}
