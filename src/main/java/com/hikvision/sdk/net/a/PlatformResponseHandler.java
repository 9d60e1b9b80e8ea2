package com.hikvision.sdk.net.a;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 平台请求的响应处理：onSuccess(int, Header[], String) / onFailure(int, Header[], String, Throwable)，
 * 在发起请求的线程（主线程）回调
 */
public abstract class PlatformResponseHandler extends TextHttpResponseHandler {
}
