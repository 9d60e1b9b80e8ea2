package com.hikvision.sdk;

import android.support.annotation.Keep;
import android.view.SurfaceView;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.net.business.LiveBusiness;

import java.util.LinkedList;
import java.util.List;

/**
 * @className：RealPlayManagerEx
 * @description：支持多路实时监控的控制类
 */
@Keep
public class RealPlayManagerEx {
    /**
     * Created lazily by getInstance; the lock re-checks the field so two racing first calls do not
     * both construct an instance.
     */
    private static RealPlayManagerEx mRealPlayManagerEx = null;
    /**
     * One LiveBusiness per channel, kept at index channelNo - 1 and never removed here, so every later call
     * for a channel reaches the object its stream was started on.
     */
    private List<LiveBusiness> liveBusinessList = new LinkedList<>();

    private RealPlayManagerEx() {
    }

    public static RealPlayManagerEx getInstance() {
        if (null == mRealPlayManagerEx) {
            synchronized (RealPlayManagerEx.class) {
                if (mRealPlayManagerEx == null) {
                    mRealPlayManagerEx = new RealPlayManagerEx();
                }
            }
        }
        return mRealPlayManagerEx;
    }

    /**
     * @return void
     * @methodName：startRealPlay
     * @description：开启实时监控方法
     */
    public void startRealPlay(int channelNo, String previewURLs,
                              SurfaceView surfaceView, OnVMSNetSDKBusiness onVMSNetSDKBusinesses) {
        // The first call for a new channel creates its LiveBusiness, so channels must be opened in order
        // starting from 1.
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.startRealPlay(previewURLs, surfaceView, onVMSNetSDKBusinesses);
    }

    /**
     * @return boolean
     * @methodName：stopRealPlay
     * @description：关闭实时监控方法
     */
    public boolean stopRealPlay(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.stopLive();
    }

    /**
     * @return int
     * @methodName：capture
     * @description：截取实时监控画面方法
     */
    public int capture(int channelNo, String capturePath, String captureName) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.capture(capturePath, captureName);
    }

    /**
     * @return int
     * @methodName：startRecord
     * @description：开启录像
     */
    public int startRecord(int channelNo, String localPath,
                           String recordFileType) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.startRecord(localPath, recordFileType);
    }

    /**
     * @return void
     * @methodName：stopRecord
     * @description：停止录像
     */
    public void stopRecord(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.stopRecord();
    }

    /**
     * @return boolean
     * @methodName：openAudio
     * @description：开启声音
     */
    public boolean openAudio(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.openAudio();
    }

    /**
     * @return boolean
     * @methodName：turnoffAudio
     * @description：关闭声音
     */
    public boolean turnoffAudio(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        return liveBusiness.closeAudio();
    }

    /**
     * @return void
     * @methodName：ptzCommand
     * @description：ptz方法调用
     */
    public void ptzCommand(int channelNo, String cameraIndexCode, String shareCode,
                           String cascadeFlag, int ptzCmd, boolean isStopCmd,
                           String ptzSpeed, int speed, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        // A speed of 0 or below selects the overload that takes no numeric speed; only a positive
        // speed is forwarded.
        if (speed <= 0) {
            liveBusiness.ptzCommand(cameraIndexCode, shareCode, cascadeFlag, ptzCmd, isStopCmd, ptzSpeed, onVMSNetSDKBusiness);
        } else {
            liveBusiness.ptzCommand(cameraIndexCode, shareCode, cascadeFlag, ptzCmd, isStopCmd, ptzSpeed, speed, onVMSNetSDKBusiness);
        }
    }

    /**
     * @return void
     * @methodName：startTalkingWithChannel
     * @description：开启语音对讲方法
     */
    public void startTalkingWithChannel(int channelNo, String cameraCode,
                                        int talkChannelSize, int talkChannelNo, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.startTalkingWithChannel(cameraCode, talkChannelSize, talkChannelNo, onVMSNetSDKBusiness);
    }

    /**
     * 停止对讲
     *
     * @return void
     * @methodName：stopTalking
     * @description：停止对讲
     */
    public void stopTalking(int channelNo) {
        LiveBusiness liveBusiness = getLiveBusiness(channelNo);
        liveBusiness.stopTalking();
    }

    /**
     * Channels are numbered from 1, and a missing one can only be the next number. With 2 channels
     * held, channelNo 3 adds a LiveBusiness at index 2, but channelNo 5 makes add(4, ...) throw
     * IndexOutOfBoundsException, and channelNo 0 or below makes get throw. An existing channel is
     * returned as is and never replaced.
     */
    private LiveBusiness getLiveBusiness(int channelNo) {
        if (liveBusinessList.size() < channelNo) {
            LiveBusiness liveBusiness = new LiveBusiness();
            liveBusinessList.add(channelNo - 1, liveBusiness);
        }
        return liveBusinessList.get(channelNo - 1);
    }
}
