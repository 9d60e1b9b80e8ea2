/*
 * Runs a single playback channel. It looks up camera info, queries the recorded segments for a
 * time window, and plays a stream URL through one PlayControl. The pause, resume, window, capture,
 * record, audio and zoom calls are passed straight through to that PlayControl. queryRecordSegment
 * picks one of four URL patterns from the platform version and the camera's cascade flag. Cascaded
 * replies are parsed as a Message and turned into a RecordInfo with at most one segment.
 * startPlayBack stores its parameters in playBackParams, and getOSDTime reads them back to turn
 * the played time into an absolute time, so OSD time depends on a playback having been started.
 */
package com.hikvision.sdk.net.business;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.HttpConstants;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.consts.SDKConstant.PlayBackSDKConstant;
import com.hikvision.sdk.net.b.PlayControl;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.MAGServer;
import com.hikvision.sdk.net.bean.MagMessageNcgItem;
import com.hikvision.sdk.net.bean.Message;
import com.hikvision.sdk.net.bean.PlayBackParams;
import com.hikvision.sdk.net.bean.RecordBody;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 录像回放（一路）：监控点信息、录像查询、回放控制、截图、录像、声音、数字放大、OSD时间
 */
public class PlayBackBusiness extends PlatformBusiness {

    /**
     * 录像查询，URL参数
     */
    private static final String RECORD_PARAMS = "sessionID=%s&cameraID=%s&beginTime=%s&endTime=%s&recordType=%d&shareCode=%s";

    /**
     * 播放控制
     */
    private final PlayControl play = new PlayControl(PlayBackSDKConstant.SD_CARD_UN_USABLE,
            PlayBackSDKConstant.SD_CARD_SIZE_NOT_ENOUGH, PlayBackSDKConstant.CAPTURE_FAILED,
            PlayBackSDKConstant.CAPTURE_SUCCESS, PlayBackSDKConstant.RECORD_FAILED, PlayBackSDKConstant.RECORD_SUCCESS);

    /**
     * 当前回放的参数
     */
    private PlayBackParams playBackParams;

    /**
     * 获取回放监控点信息，成功回调onSuccess(CameraInfo)
     */
    public void getPlayBackCameraInfo(String cameraIndex, String shareCode, OnVMSNetSDKBusiness listener) {
        // shareCode is passed on as the sysCode query parameter of the camera-info request.
        requestCameraInfo(cameraIndex, shareCode, listener);
    }

    /**
     * 查询录像片段，成功回调onSuccess(RecordInfo)。级联监控点查中心录像，否则查VRM录像；
     * 平台2.6以前的版本经流媒体网关查询
     *
     * @param type 存储类型，须是监控点的存储位置之一
     */
    public void queryRecordSegment(double version, final CameraInfo cameraInfo, Calendar beginTime, Calendar endTime, int type,
                  String shareCode, final OnVMSNetSDKBusiness listener) {
        // Login data comes from the LoginBusiness singleton. Its MAG server supplies the host for
        // pre-2.6 query URLs and for cascaded play URLs.
        final LoginData loginData = LoginBusiness.getInstance().getLoginData();
        // The times must be strictly ordered, so equal begin and end times fail. type must be one
        // of the camera's storage types. Any failed check calls onFailure before a request is
        // sent.
        if (isLoginInfoEmpty() || loginData == null || loginData.getMAGServer() == null || cameraInfo == null
                || beginTime == null || endTime == null || !beginTime.before(endTime) || !hasStorage(cameraInfo, type)) {
            CNetSDKLog.error("queryRecord()-->未登录或参数错误");
            listener.onFailure();
            return;
        }
        final MAGServer mag = loginData.getMAGServer();
        // Cascaded cameras are queried through the NCG patterns, all others through the VRM
        // patterns.
        final boolean cascade = SDKConstant.CascadeFlag.CASCADE == cameraInfo.getCascadeFlag();
        String url;
        // Version 2.6 and later are queried on the login address. Older versions go to the MAG's
        // address and HTTP port.
        if (version >= SDKConstant.PLATFORM_VERSION_2_6) {
            url = String.format(cascade ? HttpConstants.HttpPattern.QUERY_NCG_RECORDS_NEW
                    : HttpConstants.HttpPattern.QUERY_VRM_RECORDS_NEW, mLoginAddress);
        } else {
            url = String.format(cascade ? HttpConstants.HttpPattern.QUERY_NCG_RECORDS
                    : HttpConstants.HttpPattern.QUERY_VRM_RECORDS, mag.getMAGAddr(), mag.getMAGHttpSerPort());
        }
        // Cascaded queries format times with convertTimeTZ, others with convertTimeCalendar. A
        // null shareCode becomes an empty value.
        url += "?" + String.format(RECORD_PARAMS, mSessionId, cameraInfo.getID(),
                cascade ? SDKUtil.convertTimeTZ(beginTime) : SDKUtil.convertTimeCalendar(beginTime),
                cascade ? SDKUtil.convertTimeTZ(endTime) : SDKUtil.convertTimeCalendar(endTime),
                type, shareCode == null ? "" : shareCode);
        // On the cascaded path only a null body fails. A Message without a file item still
        // succeeds, with an empty segment list.
        if (cascade) {
            request(url, Message.class, body -> {
                if (body == null) {
                    listener.onFailure();
                } else {
                    listener.onSuccess(ncgRecordInfo(body, mag, cameraInfo));
                }
            });
        } else {
            // On the VRM path both the body and its queryResult must be non-null, and queryResult
            // is returned as it is.
            request(url, RecordBody.class, body -> {
                if (body == null || body.getQueryResult() == null) {
                    CNetSDKLog.error("queryRecord()-->http返回为空");
                    listener.onFailure();
                } else {
                    listener.onSuccess(body.getQueryResult());
                }
            });
        }
    }

    /**
     * 监控点是否有该存储类型的录像
     */
    private boolean hasStorage(CameraInfo cameraInfo, int type) {
        // processStorageType may return null, which is treated the same as having no matching
        // type.
        int[] storageTypes = SDKUtil.processStorageType(cameraInfo);
        if (storageTypes != null) {
            for (int storageType : storageTypes) {
                if (storageType == type) {
                    return true;
                }
            }
        }
        // Example: if the storage types are {1, 2} and type is 3, no element matches, false is
        // returned, and queryRecordSegment fails without sending a request.
        return false;
    }

    /**
     * 中心录像应答转为录像片段，取流地址由流媒体网关和监控点编号组成
     */
    private RecordInfo ncgRecordInfo(Message message, MAGServer mag, CameraInfo cameraInfo) {
        // The segment list is always created, so callers get a non-null list that may be empty.
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setSegmentList(new LinkedList<RecordSegment>());
        // Every link of the pack, file and file-info-list chain is checked. A missing link gives a
        // null item and an empty result.
        MagMessageNcgItem item = message.getPack() == null || message.getPack().getFile() == null
                || message.getPack().getFile().getFileInfolist() == null
                ? null : message.getPack().getFile().getFileInfolist().getItem();
        if (item != null) {
            String playUrl = "rtsp://" + mag.getMAGAddr() + ":" + mag.getMAGStreamSerPort() + "/playback/"
                    + cameraInfo.getSysCode() + "?begin=" + item.getBeginTime() + "&end=" + item.getEndTime();
            RecordSegment segment = new RecordSegment();
            segment.setBeginTime(item.getBeginTime());
            segment.setEndTime(item.getEndTime());
            segment.setRecordType(item.getRecordType());
            segment.setPlayURL(playUrl);
            recordInfo.getSegmentList().add(segment);
            // The list-wide play URL is the same as the one segment's URL. It stays unset when
            // there is no item.
            recordInfo.setSegmentListPlayUrl(playUrl);
        }
        return recordInfo;
    }

    /**
     * 开启回放：回放startTime到endTime，流开始后回调onSuccess
     */
    public void startPlayBack(SurfaceView surfaceView, String url, Calendar startTime, Calendar endTime,
                  OnVMSNetSDKBusiness listener) {
        // Uses the same strict ordering rule as the query: equal times are rejected.
        if (startTime == null || endTime == null || !startTime.before(endTime)) {
            CNetSDKLog.error("startPlayBack()-->回放时间错误");
            listener.onFailure();
            return;
        }
        PlayBackParams params = new PlayBackParams();
        params.surfaceView = surfaceView;
        params.url = url;
        // Both bounds are converted with calendarToABS. getOSDTime later reads startTime from this
        // object.
        params.startTime = SDKUtil.calendarToABS(startTime);
        params.endTime = SDKUtil.calendarToABS(endTime);
        // The parameters are stored before the stream starts, and each call replaces the previous
        // set.
        playBackParams = params;
        // The listener goes to PlayControl, which decides when onSuccess or onFailure is called.
        play.startStream(params.url, params.surfaceView, params.startTime, params.endTime, listener);
    }

    /**
     * 暂停
     */
    public boolean pausePlayBack() {
        return play.pausePlay();
    }

    /**
     * 继续
     */
    public boolean resumePlayBack() {
        return play.resumePlay();
    }

    /**
     * 设置显示窗口
     */
    public boolean setVideoWindow(SurfaceHolder surfaceHolder) {
        return play.setDisplay(surfaceHolder);
    }

    /**
     * 停止回放
     */
    public boolean stopPlayBack() {
        // playBackParams is not cleared here, so getOSDTime relies on getPlayedTime for the
        // not-playing case.
        return play.stopPlay();
    }

    /**
     * 截图
     */
    public int capture(String capturePath, String captureName) {
        // Returns PlayControl's int result. The capture result constants were given to PlayControl
        // when it was built.
        return play.capture(capturePath, captureName);
    }

    /**
     * 开始录像
     */
    public int startRecord(String recordPath, String recordName) {
        // Returns PlayControl's int result, using the record constants given when it was built.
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
    public boolean zoom(boolean isZoomIn, CustomRect rcOriginal, CustomRect rcSurface) {
        return play.zoom(isZoomIn, rcOriginal, rcSurface);
    }

    /**
     * OSD时间：当前画面的绝对时间（毫秒），未在回放时为-1
     */
    public long getOSDTime() {
        // A negative played time means that nothing is playing.
        long playedTime = play.getPlayedTime();
        // The field is copied into a local so it is read only once for both the null check and the
        // sum.
        PlayBackParams params = playBackParams;
        // Example: if startTime.toMillis() is 1,000,000 and playedTime is 5,000, the result is
        // 1,005,000. If playedTime is -1, or no playback has started, the result is -1.
        return playedTime < 0 || params == null ? -1 : params.startTime.toMillis() + playedTime;
    }
}
