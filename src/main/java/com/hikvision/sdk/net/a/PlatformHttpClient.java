/*
 * Lazily created, process-wide holder of one AsyncHttpClient, which sends GET requests whose query
 * string is already in the URL and reports to a PlatformResponseHandler.
 */
package com.hikvision.sdk.net.a;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 平台HTTP请求（单例）
 */
public class PlatformHttpClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PlatformHttpClient INSTANCE = null;

    private AsyncHttpClient client = new AsyncHttpClient();

    private PlatformHttpClient() {
    }

    public static PlatformHttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (PlatformHttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlatformHttpClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * GET请求，url已带参数
     */
    public void get(String url, PlatformResponseHandler handler) {
        client.get(url, handler);
    }
}
