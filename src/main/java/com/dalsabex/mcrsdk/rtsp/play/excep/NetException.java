/*
 * Checked exception carrying a message and an int error code, which its only constructor always
 * sets over the zero default.
 */
package com.dalsabex.mcrsdk.rtsp.play.excep;

public class NetException extends Exception {
	private static final long serialVersionUID = 1L;
	private final static int NO_ERROR = 0;

	private int mErrorCode = NO_ERROR;

	public NetException(String detailMessage, int errorCode) {
		super(detailMessage);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
