/*
 * Thin static wrappers over Hutool's ObjectUtil and commons-lang StringUtils for null, empty and
 * blank checks and for joining a list.
 */
package com.dranovia.util;

import cn.hutool.core.util.ObjectUtil;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class StringUtil {

    private StringUtil() {
    }

    /** Not null and not empty (String, Collection, Map or array). */
    public static boolean isNotEmpty(Object obj) {
        return ObjectUtil.isNotEmpty(obj);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Blank means null, empty or only whitespace, so " " counts as blank here but not as empty for
     * isNotEmpty.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }

    public static String join(List<String> list, String separator) {
        return StringUtils.join(list, separator);
    }
}
