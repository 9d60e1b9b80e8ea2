/*
 * Holds constants plus three public static Strings that any code can reassign, SESSION_ID,
 * LOGIN_ADDRESS and VERSION, which start as shown and act as process-wide shared state. Nested
 * interfaces group int codes by area; live and playback result codes are both offsets from a base
 * of 1000 but with different offsets, so a code has meaning only within its own group.
 */
package com.hikvision.sdk.consts;

public class SDKConstant {
    /**
     * Equals what Double.parseDouble gives for the default VERSION string "2.6", the form in which
     * VMSNetSDK.queryRecordSegment passes the version on.
     */
    public static final double PLATFORM_VERSION_2_6 = 2.6;
    /**
     * 平台鉴权SessionId
     */
    public static String SESSION_ID = "";
    public static String LOGIN_ADDRESS = "";
    /**
     * Kept as text but parsed as a double by VMSNetSDK.queryRecordSegment, so it must stay a
     * decimal number string.
     */
    public static String VERSION = "2.6";

    /**
     * Private so the class is never instantiated; everything is used statically.
     */
    private SDKConstant(){

    }

    /**
     * Sets VERSION back to "2.6", its starting value, undoing any reassignment made since.
     */
    public static void initPlatformVersion() {
        VERSION = "2.6";
    }

    public interface SysType {
        /**
         * 系统类型，视频系统
         */
        int TYPE_VIDEO = 1;
    }

    /**
     * 节点类型
     */
    public interface NodeType {
        /**
         * 相机，门
         */
        int TYPE_CAMERA_OR_DOOR = 3;
    }

    /**
     * 级联标识
     */
    public interface CascadeFlag {
        /**
         * 级联
         */
        int CASCADE = 1;
        /**
         * 非级联
         */
        int NOT_CASCADE = 0;
    }

    /**
     * 设备对讲能力枚举类型
     */
    public interface Capability {

        /**
         * 设备对讲支持
         */
        int DEVICE_TALK = 1;
    }

    /**
     * 实时监控常量
     */
    public interface LiveSDKConstant {
        /**
         * 实时流基础错误码
         */
        int BASE = 1000;

        /**
         * 主码流
         */
        int MAIN_HIGH_STREAM = 1;

        /**
         * 次标清码流
         */
        int SUB_STANDARD_STREAM = 2;

        /**
         * 次码流
         */
        int SUB_STREAM = 3;

        /**
         * 存储卡不可用
         */
        int SD_CARD_UN_USABLE = BASE + 4;

        /**
         * sd卡大小不足
         */
        int SD_CARD_SIZE_NOT_ENOUGH = BASE + 5;

        /**
         * 截图失败
         */
        int CAPTURE_FAILED = BASE + 6;

        /**
         * 截图成功
         */
        int CAPTURE_SUCCESS = BASE + 7;

        /**
         * 录像失败
         */
        int RECORD_FAILED = BASE + 8;

        /**
         * 录像成功
         */
        int RECORD_SUCCESS = BASE + 9;

        /**
         * 主码流
         */
        String MAIN_STREAM_NAME = "MAIN";

        /**
         * 子码流
         */
        String SUB_STREAM_NAME = "SUB";
    }

    /**
     * ERR_BASE offsets overlap LiveSDKConstant's: ERR_BASE + 6 = 1006 is SD_CARD_SIZE_NOT_ENOUGH
     * here but BASE + 6 = 1006 is CAPTURE_FAILED there, and MSG_REMOTELIST_UI_UPDATE at 1007
     * equals live CAPTURE_SUCCESS.
     */
    public interface PlayBackSDKConstant {
        /**
         * 回放基础错误码
         */
        int ERR_BASE = 1000;
        // 远程录像列表界面更新
        int MSG_REMOTELIST_UI_UPDATE = ERR_BASE + 7;
        /**
         * 存储卡不可用
         */
        int SD_CARD_UN_USABLE = ERR_BASE + 5;

        /**
         * sd卡大小不足
         */
        int SD_CARD_SIZE_NOT_ENOUGH = ERR_BASE + 6;
        /**
         * 截图失败
         */
        int CAPTURE_FAILED = ERR_BASE + 8;

        /**
         * 截图成功
         */
        int CAPTURE_SUCCESS = ERR_BASE + 9;

        /**
         * 录像失败
         */
        int RECORD_FAILED = ERR_BASE + 10;

        /**
         * 录像成功
         */
        int RECORD_SUCCESS = ERR_BASE + 11;

        /**
         * 设备存储
         */
        int RECORD_TYPE_NVT = 1;
        /**
         * Each record type pairs an int code with a display label in the next constant; adding a
         * type needs both, as nothing here maps one to the other.
         */
        String RECORD_TYPE_NVT_STR = "设备存储";
        /**
         * PCNVR存储
         */
        int RECORD_TYPE_PU = 2;
        String RECORD_TYPE_PU_STR = "PCNVR存储";
        /**
         * CVR存储
         */
        int RECORD_TYPE_NVR = 3;
        String RECORD_TYPE_NVR_STR = "CVR存储";
        /**
         * CVM存储
         */
        int RECORD_TYPE_CVM = 4;
        String RECORD_TYPE_CVM_STR = "CVM存储";
    }

    /**
     * Interface fields are implicitly public static final, so the explicit modifiers on the two
     * action strings change nothing; START and STOP are String values while the commands are ints.
     */
    public interface PTZCommandConstant {
        /**
         * 开始命令
         */
        public final static String ACTION_START = "START";

        /**
         * 停止命令
         */
        public final static String ACTION_STOP = "STOP";

        /**
         * 预置点设置
         */
        int CUSTOM_CMD_SET_PRESET = 0x8;
        /**
         * 预置点清除
         */
        int CUSTOM_CMD_CLE_PRESET = 0x9;

        /**
         * 放大
         */
        int CUSTOM_CMD_ZOOM_IN = 0xB;

        /**
         * 缩小
         */
        int CUSTOM_CMD_ZOOM_OUT = 0xC;

        /**
         * 焦距前移
         */
        int CUSTOM_CMD_FOCUS_NEAR = 0xD;

        /**
         * 焦距后移
         */
        int CUSTOM_CMD_FOCUS_FAR = 0xE;

        /**
         * 光圈放大
         */
        int CUSTOM_CMD_IRIS_UP = 0xF;

        /**
         * 光圈缩小
         */
        int CUSTOM_CMD_IRIS_DOWN = 0x10;

        /**
         * 自动
         */
        int CUSTOM_CMD_AUTO = 0x1D;
        /**
         * 转至预置点
         */
        int CUSTOM_CMD_GOTO_PRESET = 0x27;

        /**
         * 向上
         */
        int CUSTOM_CMD_UP = 0x15;

        /**
         * 向下
         */
        int CUSTOM_CMD_DOWN = 0x16;

        /**
         * 向左
         */
        int CUSTOM_CMD_LEFT = 0x17;

        /**
         * 向右
         */
        int CUSTOM_CMD_RIGHT = 0x18;
    }
}
