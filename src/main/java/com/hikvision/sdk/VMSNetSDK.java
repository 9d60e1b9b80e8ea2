/*
 * Forwards each public call of a singleton facade to a worker chosen by the call's kind: login to
 * the LoginBusiness singleton, resource queries and permission checks to the ResourceBusiness
 * singleton, live calls to a LiveBusiness picked by channel number, recorded playback to a
 * PlayBackBusiness picked by index, and local files to one LocalFileControl. Per-channel and
 * per-index objects are created on first use and kept, so stop, capture and audio calls reach the
 * object their stream started on. Live channel 1 and playback index 1 sit in separate lists and
 * are different objects.
 */
package com.hikvision.sdk;

import android.app.Application;
import android.support.annotation.Keep;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.b.LocalFileControl;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.net.business.LiveBusiness;
import com.hikvision.sdk.net.business.LoginBusiness;
import com.hikvision.sdk.net.business.PlayBackBusiness;
import com.hikvision.sdk.net.business.ResourceBusiness;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

@Keep
public class VMSNetSDK {
    /**
     * Created on the first getInstance call and never replaced afterwards; every caller shares the
     * two lists and the LocalFileControl below.
     */
    private static VMSNetSDK mVMSNetSDK = null;
    /**
     * One LiveBusiness per live channel at index channelNo - 1, filled by getLiveBusiness.
     */
    private List<LiveBusiness> liveBusinessList = new LinkedList<>();
    /**
     * One PlayBackBusiness per playback index at index - 1, filled by getPlayBackBusiness.
     */
    private List<PlayBackBusiness> playBackBusinessesList = new LinkedList<>();
    /**
     * Static rather than per instance and set only by init; getApplication returns null until init
     * has been called.
     */
    private static Application APPLICATION;

    /**
     * The one LocalFileControl behind all local-file methods, so they all act on the same object
     * and share whatever playback state it keeps.
     */
    private LocalFileControl fileControl = new LocalFileControl();

    private VMSNetSDK() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made under
     * the class lock, stops two threads that both saw null from each building an instance.
     */
    public static VMSNetSDK getInstance() {
        if (null == mVMSNetSDK) {
            synchronized (VMSNetSDK.class) {
                if (mVMSNetSDK == null) {
                    mVMSNetSDK = new VMSNetSDK();
                }
            }
        }
        return mVMSNetSDK;
    }

    /**
     * Needs no instance and can be called before or after getInstance; a later call overwrites the
     * stored Application.
     */
    public static void init(Application application) {
        APPLICATION = application;
    }

    public static Application getApplication() {
        return APPLICATION;
    }

    /**
     * @return void
     * @methodName：Login
     * @description：登录平台
     */
    public void Login(String username, String password, String mac, String loginAddr,
                      OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        // Hands all five arguments unchanged to the LoginBusiness singleton and returns nothing
        // itself; the callback is passed through as given.
        LoginBusiness.getInstance().login(username, password, mac, loginAddr, onVMSNetSDKBusinesses);
    }

    /**
     * @return void
     * @methodName：Logout
     * @description：登出平台
     */
    public void Logout(OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        LoginBusiness.getInstance().logout(onVMSNetSDKBusinesses);
    }

    /**
     * @return void
     * @methodName：getRootCtrlCenterInfo
     * @description：获取根控制中心资源信息
     */
    public void getRootCtrlCenterInfo(int curPage, int sysType, int numPerPage,
                                      OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        // Argument order differs from getSubResourceList below: this takes curPage, sysType,
        // numPerPage, while that one takes curPage, numPerPage, sysType.
        ResourceBusiness.getInstance().getRootCtrlCenterInfo(curPage, sysType, numPerPage, onVMSNetSDKBusinesses);
    }

    /**
     * @return void
     * @methodName：getSubResourceList
     * @description：根据节点类型，当前页码，系统类型获取子资源树资源信息
     */
    public void getSubResourceList(int curPage, int numPerPage, int sysType, int parentNodeType,
                                   String parentNodeId, OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        // Arguments go to ResourceBusiness in exactly the order received, and numPerPage and
        // sysType are both int, so swapping them at a call site is not caught by the compiler.
        ResourceBusiness.getInstance().getSubResourceList(curPage, numPerPage, sysType, parentNodeType, parentNodeId, onVMSNetSDKBusinesses);
    }

    /**
     * 检查是否具有实况权限
     *
     * @return true or false
     */
    public boolean checkLivePermission(SubResourceNodeBean subResourceNodeBean) {
        // Returns its answer directly as a boolean rather than through a callback like the queries
        // above.
        return ResourceBusiness.getInstance().isPreviewCapable(subResourceNodeBean);
    }

    /**
     * 检查是否具有回放权限
     *
     * @return true or false
     */
    public boolean checkPlayBackPermission(SubResourceNodeBean subResourceNodeBean) {
        return ResourceBusiness.getInstance().isPlaybackCapable(subResourceNodeBean);
    }

    /**
     * 开启实时流
     */
    public void startLiveOpt(int channelNo, String previewURLs, SurfaceView surfaceView, int streamType,
                             OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        // The first use of a channel number creates its LiveBusiness, so live channels must be
        // opened in order from 1; see getLiveBusiness for the index rules.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.startLive("", previewURLs, surfaceView, streamType, onVMSNetSDKBusinesses);
    }

    /**
     * 关闭实时流
     *
     * @return boolean
     * @methodName：stopLiveOpt
     * @description：关闭实时监控方法
     */
    public boolean stopLiveOpt(int channelNo) {
        // For a channel never started this still creates a LiveBusiness through getLiveBusiness
        // before stopLive runs, provided channelNo is the next number.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.stopLive();
    }

    /**
     * 实时流截图
     *
     * @return int
     * @methodName：captureLiveOpt
     * @description：截取实时监控画面方法
     */
    public int captureLiveOpt(int channelNo, String capturePath, String captureName) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.capture(capturePath, captureName);
    }

    /**
     * 实时流录像
     *
     * @return int
     * @methodName：startLiveRecordOpt
     * @description：开启录像
     */
    public int startLiveRecordOpt(int channelNo, String localPath, String recordFileType) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.startRecord(localPath, recordFileType);
    }

    /**
     * 实时流停止录像
     *
     * @return void
     * @methodName：stopLiveRecordOpt
     * @description：停止录像
     */
    public void stopLiveRecordOpt(int channelNo) {
        // Returns nothing, so the caller cannot tell from here whether stopping the recording
        // succeeded.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.stopRecord();
    }

    /**
     * 实时流打开音频
     *
     * @return boolean
     * @methodName：startLiveAudioOpt
     * @description：开启声音
     */
    public boolean startLiveAudioOpt(int channelNo) {
        // Audio on and off act on the same LiveBusiness that startLiveOpt used for this channel,
        // and return its boolean unchanged.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.openAudio();
    }

    /**
     * 实时流关闭音频
     *
     * @return boolean
     * @methodName：stopLiveAudioOpt
     * @description：关闭声音
     */
    public boolean stopLiveAudioOpt(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.closeAudio();
    }

    /**
     * 实时流数字放大
     *
     * @param channelNo：当前直播的屏幕序号
     * @param isZoomIn：是否放大
     */
    public boolean zoomLiveOpt(int channelNo, boolean isZoomIn, CustomRect zoomRect, CustomRect renderRect) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.zoom(isZoomIn, zoomRect, renderRect);
    }

    /**
     * realplay ptz方法调用
     */

    public void sendPTZCtrlCommand(int channelNo, boolean isBaseSpeed, String cmdStatus, int controlCmd, int speed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // isBaseSpeed picks the overload: when true the speed argument is ignored and the
        // three-argument sendPTZCtrlCommand is used, otherwise speed is passed too, so isBaseSpeed
        // false with speed 5 sends cmdStatus, controlCmd, 5 and the callback.
        if (isBaseSpeed) {
            LiveBusiness liveBusiness = getLiveBusiness(channelNo);
            liveBusiness.sendPTZCtrlCommand(cmdStatus, controlCmd, onVMSNetSDKBusiness);
        } else {
            LiveBusiness liveBusiness = getLiveBusiness(channelNo);
            liveBusiness.sendPTZCtrlCommand(cmdStatus, controlCmd, speed, onVMSNetSDKBusiness);
        }
    }

    /**
     * 对讲设备获取
     */
    public int getTalkChannelsOpt(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.getTalkChannels();
    }

    /**
     * 对讲
     *
     * @param talkChannel 通道号
     */
    public void openLiveTalkOpt(int channelNo, int talkChannel, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // talkChannel goes to openTalk, while channelNo only selects which LiveBusiness receives
        // it; the two numbers are independent.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.openTalk(talkChannel, onVMSNetSDKBusiness);
    }

    /**
     * 关闭对讲
     *
     * @return void
     * @methodName：closeLiveTalkOpt
     * @description：停止对讲
     */
    public void closeLiveTalkOpt(int channelNo) {
        // Talk is stopped through stopTalking on the same LiveBusiness that openTalk was called on
        // for this channelNo.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.stopTalking();
    }

    /**
     * 获取回放camera信息
     *
     * @param index        回放路数
     * @param cameraIndex  监控点code
     * @param shareCode    共域编码
     * @param listener     回调
     */
    public void getPlayBackCameraInfo(int index, String cameraIndex, String shareCode, OnVMSNetSDKBusiness listener) {
        // Playback uses its own list, so index 1 here never shares an object with live channel 1;
        // the first use of an index creates its PlayBackBusiness.
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        playBackBusiness.getPlayBackCameraInfo(cameraIndex, shareCode, listener);
    }

    /**
     * 查询录像片段信息
     *
     * @param index         回放路数
     * @param cameraInfoBean        camera信息
     * @param beginTime     查询开始时间
     * @param endTime       查询结束时间
     * @param type          录像类型
     * @param shareCode     共域编码
     * @param listener      回调
     */
    public void queryRecordSegment(int index, CameraInfo cameraInfoBean, Calendar beginTime, Calendar endTime, int type, String shareCode, OnVMSNetSDKBusiness listener) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        // SDKConstant.VERSION is parsed on every call, so its default "2.6" becomes the double
        // 2.6; text that is not a number in that public field makes Double.parseDouble throw
        // NumberFormatException here.
        playBackBusiness.queryRecordSegment(Double.parseDouble(SDKConstant.VERSION), cameraInfoBean, beginTime, endTime, type, shareCode, listener);
    }

    /**
     * 开启录像回放
     * @param index         回放路数
     * @param previewSurfaceView    surface
     * @param previewURLs   回放地址
     * @param startTime     回放开始时间
     * @param endTime       回放结束时间
     * @param listener      回调
     */
    public void startPlayBackOpt(int index, SurfaceView previewSurfaceView, String previewURLs, Calendar startTime, Calendar endTime, OnVMSNetSDKBusiness listener) {
        // The index used here must be used for every later pause, resume, capture or stop on this
        // playback, since each index maps to its own PlayBackBusiness.
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        playBackBusiness.startPlayBack(previewSurfaceView, previewURLs, startTime, endTime, listener);
    }

    /**
     * 录像回放暂停
     * @param index 回放路数
     */
    public boolean pausePlayBackOpt(int index) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.pausePlayBack();
    }

    /**
     * 录像回放继续
     * @param index 回放路数
     */
    public boolean resumePlayBackOpt(int index) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.resumePlayBack();
    }

    /**
     * 设置录像回放显示窗口
     * @param index 回放路数
     * @param surfaceHolder holder
     */
    public boolean setVideoWindowOpt(int index, SurfaceHolder surfaceHolder) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.setVideoWindow(surfaceHolder);
    }

    /**
     * 录像回放停止
     * @param index 回放路数
     */
    public boolean stopPlayBackOpt(int index) {
        // Stopping does not remove the PlayBackBusiness from the list, so a later call with the
        // same index reuses it.
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.stopPlayBack();
    }

    /**
     * 录像回放截图
     * @param index 回放路数
     * @param capturePath   保存路径
     * @param captureName   文件名
     */
    public int capturePlaybackOpt(int index, String capturePath, String captureName) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.capture(capturePath, captureName);
    }

    /**
     * 录像回放录像
     * @param index 回放路数
     * @param localPath 保存路径
     * @param recordFileType 文件名
     */
    public int startPlayBackRecordOpt(int index, String localPath, String recordFileType) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.startRecord(localPath, recordFileType);
    }

    /**
     * 回放停止录像
     *
     * @param index: 当前屏幕序号
     */
    public void stopPlayBackRecordOpt(int index) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        playBackBusiness.stopRecord();
    }

    /**
     * 回放开启音频
     *
     * @param index: 当前屏幕序号
     */
    public boolean startPlayBackAudioOpt(int index) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.openAudio();
    }

    /**
     * 回放关闭音频
     *
     * @param index: 当前屏幕序号
     */
    public boolean stopPlayBackAudioOpt(int index) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.closeAudio();
    }

    /**
     * 回放数字放大
     *
     * @param index: 当前屏幕序号
     * @param isZoomIn: 是否放大
     */
    public boolean zoomPlayBackOpt(int index, boolean isZoomIn, CustomRect rcOriginal, CustomRect rcSurface) {
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.zoom(isZoomIn, rcOriginal, rcSurface);
    }

    /**
     * 获取回放osdTime
     */
    public long getOSDTimeOpt(int index) {
        // Returns the long from getOSDTime unchanged; an index never used before gets a fresh
        // PlayBackBusiness first.
        PlayBackBusiness playBackBusiness = getPlayBackBusiness(index);
        return playBackBusiness.getOSDTime();
    }

    /**
     * Channels are numbered from 1 and a missing one can only be the next number: with the list
     * empty, channelNo 1 adds at index 0; with one channel held, channelNo 3 makes add(2, ...)
     * throw IndexOutOfBoundsException; channelNo 0 or below makes get throw. An existing entry is
     * returned, never replaced or removed.
     */
    private LiveBusiness getLiveBusiness(int channelNo) {
        if (liveBusinessList.size() < channelNo) {
            LiveBusiness liveBusiness = new LiveBusiness();
            liveBusinessList.add(channelNo - 1, liveBusiness);
        }
        return liveBusinessList.get(channelNo - 1);
    }

    /**
     * index starts at 1, and a new playback slot must be the next number. With the list empty,
     * index 1 creates a PlayBackBusiness at 0, while index 2 makes add(1, ...) throw IndexOutOfBoundsException.
     */
    private PlayBackBusiness getPlayBackBusiness(int index) {
        if (playBackBusinessesList.size() < index) {
            PlayBackBusiness playBackBusiness = new PlayBackBusiness();
            playBackBusinessesList.add(index - 1, playBackBusiness);
        }
        return playBackBusinessesList.get(index - 1);
    }

    /**
     * 播放本地录像
     */
    public void playLocalVideo(String localFilePath, SurfaceView surfaceView, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // All local playback goes through the single fileControl, so a second file uses the same
        // object as the first; no channel or index applies here.
        fileControl.play(localFilePath, surfaceView, onVMSNetSDKBusiness);
    }

    /**
     * 停止播放本地录像
     */
    public void stopLocalVideo() {
        fileControl.stop();
    }

    /**
     * 暂停播放本地录像
     */
    public boolean pauseLocalVideo() {
        return fileControl.pause();
    }

    /**
     * 恢复播放本地录像
     */
    public boolean resumeLocalVideo() {
        return fileControl.resume();
    }

    /**
     * 获取本地录像总时长时间
     */
    public long getLocalTotalTime() {
        return fileControl.getTotalTime();
    }

    /**
     * 获取本地录像已经的播放时间
     */
    public long getLocalPlayedTime() {
        return fileControl.getPlayedTime();
    }

    /**
     * 开始/关闭声音
     */
    public boolean setLocalAudio(boolean isPlaying) {
        return fileControl.setAudio(isPlaying);
    }

    /**
     * 视频截图
     */
    public int localCapture(String localCapturePath, String localCaptureName) {
        return fileControl.capture(localCapturePath, localCaptureName);
    }

    /**
     * 设置显示的窗口
     */
    public void setLocalVideoHolder(SurfaceHolder videoHolder) {
        fileControl.setVideoHolder(videoHolder);
    }

    /**
     * 设置本地录像当前播放位置
     */
    public boolean setLocalCurrentFrame(double nCurPos) {
        // nCurPos is a double handed to setCurrentFrame as given; no range check is made here.
        return fileControl.setCurrentFrame(nCurPos);
    }
}
