package com.dranovia.util;

import java.util.HexFormat;

/**
 * MQTT frame text: upper-case hex pairs joined by single spaces, e.g. "42 46 00 1A".
 */
public class HexStringUtil {

    private static final HexFormat SPACED = HexFormat.ofDelimiter(" ").withUpperCase();

    private HexStringUtil() {
    }

    public static String bytes2HexString(byte[] bytes) {
        return SPACED.formatHex(bytes);
    }

    /** Hex text in either case, spaces allowed; odd length throws IllegalArgumentException. */
    public static byte[] hexStringToBytes(String hex) {
        return HexFormat.of().parseHex(hex.replaceAll("\\s", ""));
    }

    /** Low byte of the sum of all byte pairs, as two upper-case hex digits. */
    public static String hexSumString(String hex) {
        int sum = 0;
        for (byte b : hexStringToBytes(hex)) {
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }
}
