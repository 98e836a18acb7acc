/*
 * Wraps Hutool's coordinate converter so callers get a plain two-element array, longitude first
 * and latitude second.
 */
package com.dranovia.util;

import cn.hutool.core.util.CoordinateUtil;

public class CoordinateTransformUtil {

    private CoordinateTransformUtil() {
    }

    /** WGS-84 → BD-09 (via GCJ-02), as {lng, lat}. */
    public static double[] wgs84tobd09(double lng, double lat) {
        CoordinateUtil.Coordinate bd = CoordinateUtil.wgs84ToBd09(lng, lat);
        return new double[]{bd.getLng(), bd.getLat()};
    }
}
