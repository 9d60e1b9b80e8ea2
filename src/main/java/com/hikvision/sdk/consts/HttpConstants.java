package com.hikvision.sdk.consts;

public class HttpConstants {

    /**
     * http://
     */
    private static final String HTTP = "http://";
    /**
     * https://
     */
    public static final String HTTPS = "https://";

    /**
     * Interface fields are implicitly public static final, so these patterns are constants reached
     * as HttpConstants.HttpPattern.NAME.
     */
    public interface HttpPattern {
        /**
         * 获取鉴权令牌，URL路径
         */
        String GET_AUTHORITY_TOKEN = "%s/msp/mobile/getAuthToken";
        /**
         * 登录，URL路径
         */
        String LOGIN = "%s/msp/mobile/login";
        /**
         * 登出，URL路径
         */
        String LOGOUT = "%s/msp/mobile/logout";
        /**
         * 根据分系统获取根节点资源，URL路径
         */
        String GET_ROOT_NODE_BY_SYSCODE ="%s/msp/mobile/getRootNodeBySyscode";
        /**
         * 根据父资源获取子资源，URL路径
         */
        String GET_RESOURCE_FROM_REGION = "%s/msp/mobile/getResourceFromRegion";
        /**
         * 获取camera信息，URL路径
         */
        String GET_CAMERA_INFO = "%s/msp/mobile/getCameraInfo";
        /**
         * 获取资源信息
         */
        String GET_DEVICE_INFO = "%s/msp/mobile/getDeviceInfo";
        /**
         * 查询vrm录像信息
         */
        String QUERY_VRM_RECORDS = HTTP + "%s:%d" + "/mag/queryVrmRecording";
        /**
         * 查询vrm录像信息
         */
        String QUERY_VRM_RECORDS_NEW = "%s/msp/mobile/mag/queryVrmRecording";
        /**
         * 查询中心录像
         */
        String QUERY_NCG_RECORDS = HTTP + "%s:%d" + "/mag/queryNcgRecording";
        /**
         * 查询中心录像
         */
        String QUERY_NCG_RECORDS_NEW = "%s/msp/mobile/mag/queryNcgRecording";
        /**
         * 设备云台控制
         */
        String PTZ_URL = HTTP + "%s:%d" + "/mag/ptz";
        /**
         * 设备云台控制服务请求URL
         */
        String MSP_PTZ_URL = "%s/msp/mobile/mag/ptz";
        /**
         * 平台云台控制
         */
        String PTZ_NCG_URL = HTTP + "%s:%d" + "/mag/ncgPtz";
        /**
         * 平台云台控制
         */
        String MSP_PTZ_NCG_URL = "%s/msp/mobile/mag/ncgPtz";
    }

    /**
     * 与服务器对接时， HTTP URL标准#PATH#的参数列表
     */
    public interface HttpParams {
        /**
         * 登录，URL路参数
         */
        String LOGIN_PARAMS = "username=%s&password=%s&mac=%s&loginAddr=%s&passwordLevel=%s" +
                "&captchaKey=&captcha=";
        /**
         * Each %s or %d needs its own argument in order, and this one takes just the session ID.
         * %d slots such as curPage in GET_ROOT_NODE_BY_SYSCODE_PARAMS need an integer, or
         * String.format throws IllegalFormatConversionException, whereas the all-%s
         * GET_RESOURCE_FROM_REGION_PARAMS accepts ints too.
         */
        String LOGOUT_PARAMS = "sessionID=%s";
        /**
         * 通过分系统参数获取资源数据，URL路参数
         */
        String GET_ROOT_NODE_BY_SYSCODE_PARAMS = "sessionID=%s&curPage=%d&sysType=%d&numPerPage=%d";
        /**
         * 根据父资源获取子资源，URL路参数
         */
        String GET_RESOURCE_FROM_REGION_PARAMS =
                "parentNodeType=%s&sessionID=%s&curPage=%s&sysType=%s&pId=%s&numPerPage=%s";
        /**
         * 获取camera信息，URL路参数
         */
        String GET_CAMERA_INFO_PARAMS = "sessionID=%s&cameraID=%s&sysCode=%s";
        /**
         * 获取设备信息，URL路参数
         */
        String GET_DEVICE_INFO_PARAMS = "sessionID=%s&deviceID=%s";
    }
}
