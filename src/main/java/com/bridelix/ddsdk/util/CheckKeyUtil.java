/*
 * Hashes the given text with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package com.bridelix.ddsdk.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：userId + appId + appKey + 时间戳 的 MD5（32 位小写十六进制），服务端以同样方式重算
 */
public class CheckKeyUtil {

    public static String getCheckKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x restores leading zeros, so the result
            // is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
