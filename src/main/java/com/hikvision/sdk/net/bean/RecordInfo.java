/*
 * Holds a recording query result: a SegmentListPlayUrl string plus the list of RecordSegment
 * entries, both optional.
 */
package com.hikvision.sdk.net.bean;

import java.util.LinkedList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class RecordInfo {

    @Element(required = false)
    private String SegmentListPlayUrl;

    /**
     * Not inline, so the entries are read from inside a SegmentList wrapper element; when that
     * element is absent the getter returns null rather than an empty list.
     */
    @ElementList(required = false)
    private LinkedList<RecordSegment> SegmentList;

    public String getSegmentListPlayUrl() {
        return SegmentListPlayUrl;
    }

    public void setSegmentListPlayUrl(String segmentListPlayUrl) {
        SegmentListPlayUrl = segmentListPlayUrl;
    }

    public LinkedList<RecordSegment> getSegmentList() {
        return SegmentList;
    }

    public void setSegmentList(LinkedList<RecordSegment> segmentList) {
        SegmentList = segmentList;
    }

}
