/*
 * Simple XML bean for a root control center. Every element is optional, so a missing Id reads as
 * 0, and a missing Name or NodeType reads as null.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 根控制中心（ControlUnitBody的Params）
 */
@Root
public class RootCtrlCenter {

    @Element(required = false)
    private int Id;

    @Element(required = false)
    private String Name;

    /**
     * 节点类型，以字符串下发
     */
    @Element(required = false)
    private String NodeType;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getNodeType() {
        return NodeType;
    }

    @Override
    public String toString() {
        return "RootCtrlCenter [Id=" + Id + ", Name=" + Name + ", NodeType=" + NodeType + "]";
    }
}
