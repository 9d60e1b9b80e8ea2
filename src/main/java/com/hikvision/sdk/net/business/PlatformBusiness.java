/*
 * Sends GET requests to the video platform and hands each reply to an Answer callback, after
 * parsing the response body into the class the caller asks for. Two more paths reach the callback
 * with null: the response handler's failure path, and any exception thrown while the request is
 * being started. Because of this, an Answer only needs one null check. requestCameraInfo builds on
 * request: it checks the inherited login state and the camera ID, formats the camera-info URL from
 * the inherited login address and session ID, and turns the reply into onSuccess or onFailure.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.consts.HttpConstants;
import com.hikvision.sdk.net.a.PlatformHttpClient;
import com.hikvision.sdk.net.a.PlatformResponseHandler;
import com.hikvision.sdk.net.bean.CameraInfoBody;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import org.apache.http.Header;

/**
 * 登录、实时预览、录像回放向平台的请求
 */
public abstract class PlatformBusiness extends BaseBusiness {

    /**
     * 平台应答（解析失败或网络失败时为null）
     */
    protected interface Answer<T> {
        void on(T body);
    }

    /**
     * GET请求平台（url已带参数），应答按type解析
     */
    protected <T> void request(String url, final Class<T> type, final Answer<T> answer) {
        CNetSDKLog.info("request()-->url:" + url);
        try {
            PlatformHttpClient.getInstance().get(url, new PlatformResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String body) {
                    // The callback receives whatever parseXML returns for this body and type.
                    answer.on(SDKUtil.parseXML(body, type));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                    CNetSDKLog.error("request()-->网络连接失败:[status:" + statusCode + " msg:" + body + "]");
                    // Failure is passed on as null, so Answer needs no separate error method.
                    answer.on(null);
                }
            });
        } catch (Exception ex) {
            // An exception thrown while the request is being set up also ends in answer.on(null),
            // so the caller is not left without a callback.
            CNetSDKLog.error("request()-->http请求异常:[" + ex.getMessage() + "]");
            answer.on(null);
        }
    }

    /**
     * 查询监控点信息，成功回调onSuccess(CameraInfo)
     */
    protected void requestCameraInfo(String cameraID, String sysCode, final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        if (isLoginInfoEmpty() || SDKUtil.isEmpty(cameraID)) {
            CNetSDKLog.error("getCameraInfo()-->未登录或监控点编号为空");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        // The pattern is filled with the login address, then "?" and the session, camera ID and
        // sysCode parameters. A null sysCode becomes "", so the query never contains the text
        // "null".
        String url = String.format(HttpConstants.HttpPattern.GET_CAMERA_INFO, mLoginAddress) + "?" + String.format(
                HttpConstants.HttpParams.GET_CAMERA_INFO_PARAMS, mSessionId, cameraID, sysCode == null ? "" : sysCode);
        request(url, CameraInfoBody.class, body -> {
            // Success needs a parsed body, status 200 and non-null params. Every other case goes
            // to onFailure.
            if (body != null && 200 == body.getStatus() && body.getParams() != null) {
                onVMSNetSDKBusiness.onSuccess(body.getParams());
            } else {
                CNetSDKLog.error("getCameraInfo()-->http返回为空或状态码非200");
                onVMSNetSDKBusiness.onFailure();
            }
        });
    }
}
