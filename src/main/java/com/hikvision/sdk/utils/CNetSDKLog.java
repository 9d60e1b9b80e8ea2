/*
 * Sends SDK log messages to Android's Log under one tag at five levels, writing each only while
 * the shared DEBUG switch is on; setLogOption flips that switch for all later calls.
 */
package com.hikvision.sdk.utils;

import android.util.Log;

public final class CNetSDKLog {

	private static final String TAG = "VMSNetSDK";

	private static boolean DEBUG = true; //打开日志

	public static void setLogOption(boolean isDebug) {
		DEBUG = isDebug;
	}

	private CNetSDKLog() {
	}

	public static void debug(String log) {
		if (DEBUG) {
			Log.d(TAG, log);
		}
	}

	public static void verbose(String log) {
		if (DEBUG) {
			Log.v(TAG, log);
		}
	}

	public static void warn(String log) {
		if (DEBUG) {
			Log.w(TAG, log);
		}
	}

	public static void info(String log) {
		if (DEBUG) {
			Log.i(TAG, log);
		}
	}

	public static void error(String log) {
		if (DEBUG) {
			Log.e(TAG, log);
		}
	}
}
