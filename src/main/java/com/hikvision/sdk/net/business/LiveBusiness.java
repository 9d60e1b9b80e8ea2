/*
 * Controls one live view and its extras. startLive takes the camera code from the last segment of
 * the URL path, looks up the camera and its device to count talk channels, then adds streamType
 * and an optional token to the URL and starts the stream through a PlayControl; startRealPlay
 * skips the lookup. The camera and channel count kept from startLive are used by the PTZ overloads
 * that name no camera and by openTalk. These fail while no camera is stored. PTZ commands go over
 * HTTP to either the cascade endpoint or the device endpoint. Talk opens a separate RTSP client to
 * the MAG server taken from the login data, guarded by talkState.
 */
package com.hikvision.sdk.net.business;

import android.net.Uri;
import android.view.SurfaceView;

import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.hikvision.sdk.consts.HttpConstants;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.consts.SDKConstant.LiveSDKConstant;
import com.hikvision.sdk.consts.SDKConstant.PTZCommandConstant;
import com.hikvision.sdk.net.b.PlayControl;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.DeviceInfo;
import com.hikvision.sdk.net.bean.DeviceInfoBody;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.LogoutBody;
import com.hikvision.sdk.net.bean.MAGServer;
import com.hikvision.sdk.net.bean.TalkState;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

/**
 * 实时预览（一路）：取流、截图、录像、声音、数字放大、云台控制、语音对讲
 */
public class LiveBusiness extends PlatformBusiness {

    /**
     * 云台控制，URL参数
     */
    private static final String PTZ_PARAMS = "sessionID=%s&cameraID=%s&command=%d&action=%s&speed=%s&shareCode=%s";

    /**
     * 播放控制
     */
    private final PlayControl play = new PlayControl(LiveSDKConstant.SD_CARD_UN_USABLE,
            LiveSDKConstant.SD_CARD_SIZE_NOT_ENOUGH, LiveSDKConstant.CAPTURE_FAILED, LiveSDKConstant.CAPTURE_SUCCESS,
            LiveSDKConstant.RECORD_FAILED, LiveSDKConstant.RECORD_SUCCESS);

    /**
     * 取流时查到的监控点（云台控制、对讲用），按地址取流时为null
     */
    private CameraInfo cameraInfo;
    /**
     * 监控点所在设备的对讲通道数
     */
    private int talkChannels;
    /**
     * A separate RTSP client for talk, independent of the preview stream held in play.
     */
    private RtspClient talkClient;
    /**
     * Moves from stoped to starting, then to started on onStart, and back to stoped on stop or on
     * a failed start; a new talk can start only from stoped.
     */
    private TalkState talkState = TalkState.stoped;

    /**
     * 按地址开启实时流
     */
    public void startRealPlay(String url, SurfaceView surfaceView, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Clearing the camera makes PTZ without a camera argument, and openTalk, fail for streams
        // started by address.
        cameraInfo = null;
        talkChannels = 0;
        play.startStream(url, surfaceView, null, null, onVMSNetSDKBusiness);
    }

    /**
     * 开启实时流：先查监控点和所在设备（云台控制、对讲用），再按码流类型取流
     *
     * @param token      取流令牌，空为不带
     * @param url        取流地址，最后一段为监控点编号
     * @param streamType 码流类型：主码流、次标清码流、次码流
     */
    public void startLive(final String token, final String url, final SurfaceView surfaceView, final int streamType,
                  final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // All checks run before any request; a bad argument calls onFailure at once.
        if (surfaceView == null || !RtspClient.isValidUrl(url)
                || (streamType != LiveSDKConstant.MAIN_HIGH_STREAM && streamType != LiveSDKConstant.SUB_STANDARD_STREAM
                && streamType != LiveSDKConstant.SUB_STREAM)) {
            CNetSDKLog.error("startLive()-->参数错误");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        final String streamUrl = url + (url.contains("?") ? "&" : "?") + "streamType="
                + (streamType == LiveSDKConstant.MAIN_HIGH_STREAM ? LiveSDKConstant.MAIN_STREAM_NAME
                : LiveSDKConstant.SUB_STREAM_NAME) + (SDKUtil.isEmpty(token) ? "" : "&token=" + token);
        requestCameraInfo(Uri.parse(url).getLastPathSegment(), "", new OnVMSNetSDKBusiness() {
            @Override
            public void onSuccess(Object obj) {
                final CameraInfo info = (CameraInfo) obj;
                String deviceUrl = String.format(HttpConstants.HttpPattern.GET_DEVICE_INFO, mLoginAddress) + "?"
                        + String.format(HttpConstants.HttpParams.GET_DEVICE_INFO_PARAMS, mSessionId, info.getDeviceID());
                request(deviceUrl, DeviceInfoBody.class, body -> {
                    // A failed device lookup does not stop the preview; it only leaves
                    // talkChannels at 0.
                    DeviceInfo device = body != null && 200 == body.getStatus() ? body.getParams() : null;
                    // cameraInfo is set only when the device reply arrives, so PTZ and talk fail
                    // until then.
                    cameraInfo = info;
                    // Channels count only if the user has device-talk rights; the count is digital
                    // plus analog, e.g. 2 + 1 = 3.
                    talkChannels = device != null
                            && SDKUtil.hasAuthority(device.getUserCapability(), SDKConstant.Capability.DEVICE_TALK)
                            ? device.getDigitVoiceChannelNum() + device.getAnalogVoiceChannelNum() : 0;
                    play.startStream(streamUrl, surfaceView, null, null, onVMSNetSDKBusiness);
                });
            }

            @Override
            public void onFailure() {
                // If the camera lookup fails, no new stream is opened.
                onVMSNetSDKBusiness.onFailure();
            }
        });
    }

    /**
     * 关闭实时流
     */
    public boolean stopLive() {
        return play.stopPlay();
    }

    /**
     * 截图
     */
    public int capture(String capturePath, String captureName) {
        return play.capture(capturePath, captureName);
    }

    /**
     * 开始录像
     */
    public int startRecord(String recordPath, String recordName) {
        return play.startRecord(recordPath, recordName);
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        play.stopRecord();
    }

    /**
     * 开启声音
     */
    public boolean openAudio() {
        return play.openSound();
    }

    /**
     * 关闭声音
     */
    public boolean closeAudio() {
        return play.closeSound();
    }

    /**
     * 数字放大
     */
    public boolean zoom(boolean isZoomIn, CustomRect zoomRect, CustomRect renderRect) {
        return play.zoom(isZoomIn, zoomRect, renderRect);
    }

    /**
     * 云台控制（当前预览的监控点，默认速度）
     */
    public void sendPTZCtrlCommand(String cmdStatus, int controlCmd, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        ptz(cmdStatus, controlCmd, "", onVMSNetSDKBusiness);
    }

    /**
     * 云台控制（当前预览的监控点）
     */
    public void sendPTZCtrlCommand(String cmdStatus, int controlCmd, int speed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        ptz(cmdStatus, controlCmd, String.valueOf(speed), onVMSNetSDKBusiness);
    }

    private void ptz(String cmdStatus, int controlCmd, String speed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        CameraInfo info = cameraInfo;
        // Only ACTION_START or ACTION_STOP is accepted; any other string, or no camera stored by
        // startLive, fails at once.
        if (info == null || !(PTZCommandConstant.ACTION_START.equals(cmdStatus)
                || PTZCommandConstant.ACTION_STOP.equals(cmdStatus))) {
            CNetSDKLog.error("ptz()-->未在预览或命令状态错误:" + cmdStatus);
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        // Sends the camera's ID as the index code with an empty share code; the camera's own
        // cascade flag picks the endpoint.
        sendPtz(info.getID(), "", String.valueOf(info.getCascadeFlag()), controlCmd,
                PTZCommandConstant.ACTION_STOP.equals(cmdStatus), speed, onVMSNetSDKBusiness);
    }

    /**
     * 云台控制（指定监控点，速度取ptzSpeed）
     */
    public void ptzCommand(String cameraIndexCode, String shareCode, String cascadeFlag, int ptzCmd, boolean isStopCmd,
                  String ptzSpeed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        sendPtz(cameraIndexCode, shareCode, cascadeFlag, ptzCmd, isStopCmd, ptzSpeed, onVMSNetSDKBusiness);
    }

    /**
     * 云台控制（指定监控点，速度取speed）
     */
    public void ptzCommand(String cameraIndexCode, String shareCode, String cascadeFlag, int ptzCmd, boolean isStopCmd,
                  String ptzSpeed, int speed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        sendPtz(cameraIndexCode, shareCode, cascadeFlag, ptzCmd, isStopCmd, String.valueOf(speed), onVMSNetSDKBusiness);
    }

    /**
     * 级联监控点走平台云台控制，否则走设备云台控制
     */
    private void sendPtz(String cameraIndexCode, String shareCode, String cascadeFlag, int ptzCmd, boolean isStopCmd,
                         String speed, final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // isLoginInfoEmpty also loads mLoginAddress and mSessionId for the URL below, so it must
        // run first.
        if (isLoginInfoEmpty() || SDKUtil.isEmpty(cameraIndexCode)) {
            CNetSDKLog.error("ptz()-->未登录或监控点编号为空");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        // cascadeFlag is compared as text with CascadeFlag.CASCADE, so any other value, including
        // null, selects the device PTZ URL.
        String pattern = String.valueOf(SDKConstant.CascadeFlag.CASCADE).equals(cascadeFlag)
                ? HttpConstants.HttpPattern.MSP_PTZ_NCG_URL : HttpConstants.HttpPattern.MSP_PTZ_URL;
        // A null speed or share code becomes an empty parameter; other values are inserted through
        // String.format without URL encoding.
        String url = String.format(pattern, mLoginAddress) + "?" + String.format(PTZ_PARAMS, mSessionId, cameraIndexCode, ptzCmd,
                isStopCmd ? PTZCommandConstant.ACTION_STOP : PTZCommandConstant.ACTION_START,
                speed == null ? "" : speed, shareCode == null ? "" : shareCode);
        // The reply is parsed as a LogoutBody, and only its status decides success; on success the
        // whole body is passed on.
        request(url, LogoutBody.class, body -> {
            if (body != null && 200 == body.getStatus()) {
                onVMSNetSDKBusiness.onSuccess(body);
            } else {
                CNetSDKLog.error("ptz()-->http返回为空或状态码非200");
                onVMSNetSDKBusiness.onFailure();
            }
        });
    }

    /**
     * 当前预览监控点所在设备的对讲通道数
     */
    public int getTalkChannels() {
        return talkChannels;
    }

    /**
     * 与当前预览的监控点对讲
     */
    public void openTalk(int talkChannel, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        CameraInfo info = cameraInfo;
        if (info == null) {
            CNetSDKLog.error("talk()-->未在预览");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        // The channel limit comes from the device lookup in startLive; with 0 channels every
        // channel number is rejected.
        startTalkingWithChannel(info.getID(), talkChannels, talkChannel, onVMSNetSDKBusiness);
    }

    /**
     * 开启对讲：通道号从1到通道数，对讲流开始后回调onSuccess(TalkState.started)
     */
    public synchronized void startTalkingWithChannel(String cameraCode, int talkChannelSize, int talkChannelNo,
                               final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        LoginData loginData = LoginBusiness.getInstance().getLoginData();
        // Valid channels run from 1 to talkChannelSize: with 3 channels, 0 and 4 fail. Any state
        // other than stoped also fails, so a second start is refused until stopTalking.
        if (loginData == null || loginData.getMAGServer() == null || SDKUtil.isEmpty(cameraCode)
                || talkChannelNo < 1 || talkChannelNo > talkChannelSize || talkState != TalkState.stoped) {
            CNetSDKLog.error("talk()-->未登录、参数错误或正在对讲");
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        MAGServer mag = loginData.getMAGServer();
        String url = "rtsp://" + mag.getMAGAddr() + ":" + mag.getMAGTalkSerPort() + "/talk/" + cameraCode
                + "?channel=" + talkChannelNo;
        // Set before the client starts, so a second start is refused even before the stream
        // answers.
        talkState = TalkState.starting;
        talkClient = new RtspClient(url, new RtspClient.Callback() {
            @Override
            public void onStart(byte[] header) {
                // Takes the same lock that guards talkState in the start and stop methods.
                synchronized (LiveBusiness.this) {
                    talkState = TalkState.started;
                }
                onVMSNetSDKBusiness.onSuccess(TalkState.started);
            }

            @Override
            public void onData(byte[] data, int length) {
            }

            @Override
            public void onStop() {
            }
        });
        // On failure the state returns to stoped, so talk can be tried again.
        if (!talkClient.startRealPlay()) {
            talkClient = null;
            talkState = TalkState.stoped;
            onVMSNetSDKBusiness.onFailure();
        }
    }

    /**
     * 停止对讲
     */
    public synchronized void stopTalking() {
        // Does nothing when no talk client exists; otherwise passes through stoping to stoped.
        if (talkClient == null) {
            return;
        }
        talkState = TalkState.stoping;
        talkClient.stop();
        talkClient = null;
        talkState = TalkState.stoped;
    }
}
