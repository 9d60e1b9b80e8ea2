/*
 * Reads typed values from an org.json object without throwing. Each overload is chosen by the type
 * of its fallback value. It returns that fallback when the key is missing or JSON null, or when
 * org.json raises JSONException because the value cannot be read as the requested type.
 */
package com.hikvision.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供从JSONObject取值的便利方法,不会抛出异常
 */
final class JSONUtil {

    private JSONUtil() {
    }

    static String getValue(final JSONObject json, final String key, final String value) {
        String result = value;
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // returns the fallback without calling getString.
            if (!json.isNull(key)) {
                result = json.getString(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }

    public static int getValue(final JSONObject json, final String key, final int value) {
        int result = value;
        try {
            if (!json.isNull(key)) {
                result = json.getInt(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }

    public static long getValue(final JSONObject json, final String key, final long value) {
        long result = value;
        try {
            if (!json.isNull(key)) {
                result = json.getLong(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }

    public static boolean getValue(final JSONObject json, final String key, final boolean value) {
        boolean result = value;
        try {
            if (!json.isNull(key)) {
                result = json.getBoolean(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }

    public static byte getValue(final JSONObject json, final String key, final byte value) {
        byte result = value;
        try {
            if (!json.isNull(key)) {
                // The int is narrowed to byte and keeps only its low 8 bits, so 300 becomes 44 and
                // 255 becomes -1.
                result = (byte) json.getInt(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }

    public static double getValue(final JSONObject json, final String key, final double value) {
        double result = value;
        try {
            if (!json.isNull(key)) {
                result = json.getDouble(key);
            }
        } catch (final JSONException e) {
        }

        return result;
    }
}
