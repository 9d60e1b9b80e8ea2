/*
 * Maps a recording query response: a BComplete int and a RecordInfo under QueryResult, both
 * optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RecordBody {

    /**
     * BComplete reads 0 when the element is absent, the same as an explicit 0.
     */
    @Element(required = false)
    private int BComplete;

    @Element(required = false)
    private RecordInfo QueryResult;

    public int getBComplete() {
        return BComplete;
    }

    public void setBComplete(int bComplete) {
        BComplete = bComplete;
    }

    public RecordInfo getQueryResult() {
        return QueryResult;
    }

    public void setQueryResult(RecordInfo queryResult) {
        QueryResult = queryResult;
    }

}
