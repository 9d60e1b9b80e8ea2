/*
 * Holds three optional int fields, controlUnitNum, regionNum and resourceNum, together with a list
 * of SubResourceNodeBean entries read by the Simple XML framework. The ints read 0 when their
 * elements are missing.
 */
package com.hikvision.sdk.net.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class SubResourceParam {
    @Element(required = false)
    private int controlUnitNum;

    @Element(required = false)
    private int regionNum;

    @Element(required = false)
    private int resourceNum;

    @ElementList
    private List<SubResourceNodeBean> NodeList;


    public int getControlUnitNum() {
        return controlUnitNum;
    }

    public void setControlUnitNum(int controlUnitNum) {
        this.controlUnitNum = controlUnitNum;
    }

    public int getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(int regionNum) {
        this.regionNum = regionNum;
    }

    public int getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public List<SubResourceNodeBean> getNodeList() {
        return NodeList;
    }

    public void setNodeList(List<SubResourceNodeBean> nodeList) {
        NodeList = nodeList;
    }

    /**
     * Concatenating NodeList calls List.toString, which calls toString on each node.
     */
    @Override
    public String toString() {
        return "SubResourceParam [controlUnitNum=" + controlUnitNum + ", regionNum=" + regionNum + ", resourceNum="
                + resourceNum + ", NodeList=" + NodeList + "]";
    }
}
