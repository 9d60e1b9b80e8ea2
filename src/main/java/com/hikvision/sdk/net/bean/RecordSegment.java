/*
 * Describes one recorded segment: begin and end times as raw strings, an int record type, a long
 * data length, an int lock flag and a play URL, all optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RecordSegment {

    @Element(required = false)
    private String BeginTime;

    @Element(required = false)
    private String EndTime;

    @Element(required = false)
    private int RecordType;

    /**
     * MediaDataLen is a long, so lengths above the int limit of 2147483647 are kept intact.
     */
    @Element(required = false)
    private long MediaDataLen;

    /**
     * IsLocked is an int flag, not a boolean, and reads 0 when absent.
     */
    @Element(required = false)
    private int IsLocked;

    /**
     * Each segment carries its own PlayURL, separate from the SegmentListPlayUrl held by
     * RecordInfo.
     */
    @Element(required = false)
    private String PlayURL;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getRecordType() {
        return RecordType;
    }

    public void setRecordType(int recordType) {
        RecordType = recordType;
    }

    public long getMediaDataLen() {
        return MediaDataLen;
    }

    public void setMediaDataLen(long mediaDataLen) {
        MediaDataLen = mediaDataLen;
    }

    public int getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(int isLocked) {
        IsLocked = isLocked;
    }

    public String getPlayURL() {
        return PlayURL;
    }

    public void setPlayURL(String playURL) {
        PlayURL = playURL;
    }
}
