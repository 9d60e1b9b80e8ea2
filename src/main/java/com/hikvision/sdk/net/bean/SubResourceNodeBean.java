/*
 * Resource-tree node read by Simple XML and made Serializable so it can be passed between screens.
 * Every element is optional, so absent numbers read as 0 and absent strings as null.
 */
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 资源树节点（控制中心、区域或监控点），随Intent传给预览/回放界面
 */
@Root
public class SubResourceNodeBean implements Serializable {

    @Element(required = false)
    private int Id;

    @Element(required = false)
    private String Name;

    /**
     * 节点类型，3为监控点
     */
    @Element(required = false)
    private int NodeType;

    /**
     * 在线状态：0离线，1在线
     */
    @Element(required = false)
    private int IsOnline;

    /**
     * 用户权限，逗号分隔：1预览，2回放
     */
    @Element(required = false)
    private String UserCapability;

    /**
     * 监控点编号
     */
    @Element(required = false)
    private String SysCode;

    /**
     * 级联标识，见SDKConstant.CascadeFlag
     */
    @Element(required = false)
    private int CascadeFlag;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * An absent NodeType element also reads as 0.
     */
    public int getNodeType() {
        return NodeType;
    }

    /**
     * An absent IsOnline element reads as 0, which cannot be told apart from offline.
     */
    public int getIsOnline() {
        return IsOnline;
    }

    public String getUserCapability() {
        return UserCapability;
    }

    public String getSysCode() {
        return SysCode;
    }

    /**
     * An absent CascadeFlag element reads as 0.
     */
    public int getCascadeFlag() {
        return CascadeFlag;
    }

    @Override
    public String toString() {
        return "SubResourceNodeBean [Id=" + Id + ", Name=" + Name + ", NodeType=" + NodeType + ", IsOnline="
                + IsOnline + ", UserCapability=" + UserCapability + ", SysCode=" + SysCode + "]";
    }
}
