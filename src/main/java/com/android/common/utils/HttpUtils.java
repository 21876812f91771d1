package com.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.util.NetworkUtils2;

/**
 * The enc token that signed URLs carry, and a plain text fetch.
 */
public class HttpUtils {

    /**
     * The day's token: the MD5 hex of today's date (yyyyMMdd).
     */
    public static String getEncode() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(day.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getText(String url, boolean cacheEnabled) {
        return NetworkUtils2.get(url, cacheEnabled);
    }
}
