// Replaces the unavailable com.wusy.wusylibrary library: guard against fast repeated taps.
package com.wusy.wusylibrary.util;

import android.view.ViewConfiguration;

/**
 * A tap counts only when the previous counted tap lies at least a double-tap time (300 ms) back.
 */
public class ButtonUtils {
    private static long lastClickTime = 0;

    /** True when this tap is not a fast repeat of the last one. */
    public static synchronized boolean noFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (diff >= 0 && diff < ViewConfiguration.getDoubleTapTimeout()) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
