package com.dranovia.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;
import org.apache.commons.lang3.StringUtils;

import java.nio.charset.StandardCharsets;

/**
 * Hides ids in URL paths: AES with a fixed key, as hex text.
 */
public class ParamAESUtil {

    private static final AES AES_KEY = SecureUtil.aes("dranovia-farm-16".getBytes(StandardCharsets.UTF_8));

    private ParamAESUtil() {
    }

    /** mode 1 encrypts, mode 2 decrypts; blank or undecryptable text comes back unchanged. */
    public static String dealStr(String s, int mode) {
        if (StringUtils.isBlank(s)) {
            return s;
        }
        try {
            return mode == 1 ? AES_KEY.encryptHex(s) : AES_KEY.decryptStr(s, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }
}
