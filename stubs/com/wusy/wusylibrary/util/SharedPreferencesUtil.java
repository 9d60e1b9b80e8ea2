// Replaces the unavailable com.wusy.wusylibrary library: the app's settings store.
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app. getData returns a value of the type of its default.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "wusylibrary_data";
    private static SharedPreferencesUtil sharedPreferencesUtil;
    private Context mC;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil();
        }
        // The application context of the latest caller is kept
        sharedPreferencesUtil.mC = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sharedPreferencesUtil;
    }

    private SharedPreferences getPreferences() {
        return mC.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a String, Integer, Boolean, Float or Long; anything else is saved as its text.
     */
    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defValue (String when defValue is null or of another type).
     */
    public Object getData(String key, Object defValue) {
        SharedPreferences sp = getPreferences();
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
