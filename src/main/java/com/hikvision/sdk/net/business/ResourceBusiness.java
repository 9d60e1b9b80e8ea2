/*
 * Queries a video platform's resource tree over HTTP GET and checks which rights a node grants.
 * One shared instance builds each request URL from the login address and session ID held by its
 * base class. It sends the request through the shared HTTP client, parses the XML reply into a
 * body bean, and passes the bean's params to the caller's callback. Missing login data, a thrown
 * exception, a network error and an unusable reply all end in onFailure, so callers must expect it
 * as the normal result of a failed query. The two capability checks read only the node's
 * comma-separated capability codes and make no request.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.net.a.PlatformHttpClient;
import com.hikvision.sdk.net.a.PlatformResponseHandler;
import com.hikvision.sdk.net.bean.ControlUnitBody;
import com.hikvision.sdk.net.bean.SubResourceBody;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import org.apache.http.Header;

/**
 * 资源节点查询
 */
public class ResourceBusiness extends BaseBusiness {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ResourceBusiness INSTANCE = null;

    private ResourceBusiness() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static ResourceBusiness getInstance() {
        if (INSTANCE == null) {
            synchronized (ResourceBusiness.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResourceBusiness();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取根控制中心信息
     *
     * @param curPage       当前页
     * @param sysType       系统类型
     * @param numPerPage    每页显示的节点数
     * @param onVMSNetSDKBusiness 网络请求响应接口
     */
    public void getRootCtrlCenterInfo(final int curPage, final int sysType,
                                      final int numPerPage, final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Checked before anything is built, so no request goes out without an address and session;
        // the caller still receives onFailure.
        if (isLoginInfoEmpty()) {
            CNetSDKLog.error("getRootCtrlCenterInfo()-->请求mLoginAddress或mSessionId为空");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(String.format("%s/msp/mobile/getRootNodeBySyscode", mLoginAddress));
            StringBuilder paramsBuilder = new StringBuilder();
            // Values go into the query as they are, with no URL encoding; for example curPage 1,
            // sysType 0 and numPerPage 20 give sessionID=…&curPage=1&sysType=0&numPerPage=20 after
            // the '?'.
            paramsBuilder.append(String.format("sessionID=%s&curPage=%d&sysType=%d&numPerPage=%d",
                    mSessionId, curPage, sysType, numPerPage));
            CNetSDKLog.info("getRootCtrlCenterInfo()-->url:" + urlBuilder.toString());
            PlatformHttpClient.getInstance().get(urlBuilder.toString() + "?" + paramsBuilder.toString(), new PlatformResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String body) {
                    // A transport success is not enough: the reply counts only if the XML parses
                    // (parseXML yields null on empty or bad input), its own status field is 200
                    // and it carries params.
                    ControlUnitBody controlUnitBody = SDKUtil.parseXML(body, ControlUnitBody.class);
                    if (controlUnitBody != null
                            && 200 == controlUnitBody.getStatus()
                            && controlUnitBody.getParams() != null) {
                        onVMSNetSDKBusiness.onSuccess(controlUnitBody.getParams());
                    } else {
                        CNetSDKLog.error("getRootCtrlCenterInfo()-->http返回为空或状态码非200");
                        onVMSNetSDKBusiness.onFailure();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String body,
                                      Throwable error) {
                    // Network or HTTP-level failures arrive here; the status code and body are
                    // only logged, and the callback gets no detail.
                    onVMSNetSDKBusiness.onFailure();
                    CNetSDKLog.error("getRootCtrlCenterInfo()-->网络连接失败:[status:" + statusCode + " msg:" + body + "]");
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request becomes onFailure instead of
            // reaching the caller.
            CNetSDKLog.error("getRootCtrlCenterInfo()-->http请求异常:[" + e.getMessage() + "]");
            onVMSNetSDKBusiness.onFailure();
        }
    }

    /**
     * 获取下级资源节点列表
     *
     * @param curPage       当前页
     * @param numPerPage    每页显示的节点数
     * @param sysType       系统类型
     * @param parentNodeType 父节点类型
     * @param pId            父节点ID
     * @param onVMSNetSDKBusiness 网络请求响应接口
     */
    public void getSubResourceList(int curPage, int numPerPage, int sysType, int parentNodeType,
                                   String pId, final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        if (isLoginInfoEmpty()) {
            CNetSDKLog.error("getSubResourceList()-->请求mLoginAddress或mSessionId为空");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(String.format("%s/msp/mobile/getResourceFromRegion", mLoginAddress));
            StringBuilder paramsBuilder = new StringBuilder();
            // Every value is turned into text first, so all placeholders are %s and the parameter
            // order differs from the root query without changing its meaning.
            paramsBuilder.append(String.format("parentNodeType=%s&sessionID=%s&curPage=%s&sysType=%s&pId=%s&numPerPage=%s",
                    parentNodeType + "", mSessionId + "", curPage + "", sysType + "", pId + "", numPerPage + ""));
            CNetSDKLog.info("getSubResourceList()-->url:" + urlBuilder.toString());
            PlatformHttpClient.getInstance().get(urlBuilder.toString() + "?" + paramsBuilder.toString(), new PlatformResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String body) {
                    // Same acceptance rule as the root query: a parsed body, non-null params and a
                    // status field of 200; anything else is reported as failure.
                    SubResourceBody subResourceBody = SDKUtil.parseXML(body, SubResourceBody.class);
                    if (subResourceBody != null && subResourceBody.getParams() != null
                            && subResourceBody.getStatus() == 200) {
                        onVMSNetSDKBusiness.onSuccess(subResourceBody.getParams());
                    } else {
                        CNetSDKLog.error("getSubResourceList()-->http返回为空或状态码非200");
                        onVMSNetSDKBusiness.onFailure();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String body,
                                      Throwable error) {
                    onVMSNetSDKBusiness.onFailure();
                    CNetSDKLog.error("getSubResourceList()-->网络连接失败:[status:" + statusCode + " msg:" + body + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CNetSDKLog.error("getSubResourceList()-->http请求异常:[" + e.getMessage() + "]");
            onVMSNetSDKBusiness.onFailure();
        }
    }

    /**
     * 判断是否有预览权限
     *
     * @param subResourceNodeBean 资源节点
     * @return true or false
     */
    public boolean isPreviewCapable(SubResourceNodeBean subResourceNodeBean) {
        // True when any comma-separated capability token is exactly "1"; the initial true is
        // overwritten on every path. For "2,1" the loop reaches "1" and stops with true. For "12"
        // the single-value branch compares the whole string and gives false. A null node or an
        // empty capability gives false, the same result as SDKUtil.hasAuthority(capability, 1).
        boolean flag = true;
        if (subResourceNodeBean != null) {
            String capability = subResourceNodeBean.getUserCapability();
            if (!SDKUtil.isEmpty(capability)) {
                if (capability.indexOf(",") != -1) {
                    String[] sArray = capability.split(",");
                    flag = false;
                    for (String s : sArray) {
                        if (s.equals("1")) {
                            flag = true;
                            break;
                        } else {
                            flag = false;
                        }
                    }
                } else {
                    if (capability.equals("1")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * 判断是否有回放权限
     *
     * @param subResourceNodeBean 资源节点
     * @return true or false
     */
    public boolean isPlaybackCapable(SubResourceNodeBean subResourceNodeBean) {
        // Same rule as isPreviewCapable but with code "2": "1,2" gives true, "1" or "21" gives
        // false, and a null node or empty capability gives false.
        boolean flag = true;
        if (subResourceNodeBean != null) {
            String capability = subResourceNodeBean.getUserCapability();
            if (!SDKUtil.isEmpty(capability)) {
                if (capability.indexOf(",") != -1) {
                    String[] sArray = capability.split(",");
                    flag = false;
                    for (String s : sArray) {
                        if (s.equals("2")) {
                            flag = true;
                            break;
                        } else {
                            flag = false;
                        }
                    }
                } else {
                    if (capability.equals("2")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
