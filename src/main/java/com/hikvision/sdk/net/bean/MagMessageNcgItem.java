/*
 * Leaf of the Message, Pack, File, FileInfolist chain: a name, begin and end times kept as raw
 * strings, and an int record type, all optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MagMessageNcgItem {

    @Element(required = false)
    private String Name;

    /**
     * BeginTime and EndTime are not parsed here, so their format is whatever text the XML carried;
     * any ordering or duration needs parsing by the caller.
     */
    @Element(required = false)
    private String BeginTime;

    @Element(required = false)
    private String EndTime;

    @Element(required = false)
    private int RecordType;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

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
}
