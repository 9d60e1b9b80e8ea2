/*
 * Maps one camera record from XML through the Simple XML framework: each field binds to a child
 * element of the same name, and every element is optional. When an element is absent the field
 * keeps its Java default, so strings stay null and ints stay 0. The class is Serializable, so
 * instances can be passed in serialized form, and toString builds a one-line summary of the
 * record.
 */
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Every field here is a String or an int, so default Java serialization can write the whole
 * object.
 */
public class CameraInfo implements Serializable {

    @Element(required = false)
    private String ID;

    @Element(required = false)
    private String Name;

    @Element(required = false)
    private String DeviceID;

    /**
     * DeviceNetID, ChannelNo, Type and IsOnline are ints, so a missing element and an explicit 0
     * both read back as 0.
     */
    @Element(required = false)
    private int DeviceNetID;

    @Element(required = false)
    private int ChannelNo;

    @Element(required = false)
    private int Type;

    @Element(required = false)
    private int IsOnline;

    @Element(required = false)
    private String UserCapability;

    @Element(required = false)
    private String RecordPos;

    @Element(required = false)
    private String Guid;

    @Element(required = false)
    private String SysCode;

    /**
     * CascadeFlag is an int here but a String in DeviceInfo, so the two values cannot be compared
     * directly.
     */
    @Element(required = false)
    private int CascadeFlag;

    @Element(required = false)
    private String GbSysCode;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    /**
     * Returns the raw int as read from XML; this class attaches no meaning to particular values.
     */
    public int getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(int isOnline) {
        this.IsOnline = isOnline;
    }

    public String getUserCapability() {
        return UserCapability;
    }

    public void setUserCapability(String userCapability) {
        this.UserCapability = userCapability;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public int getDeviceNetID() {
        return DeviceNetID;
    }

    public void setDeviceNetID(int deviceNetID) {
        this.DeviceNetID = deviceNetID;
    }

    public int getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(int channelNo) {
        this.ChannelNo = channelNo;
    }

    public String getRecordPos() {
        return RecordPos;
    }

    public void setRecordPos(String recordPos) {
        this.RecordPos = recordPos;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getSysCode() {
        return SysCode;
    }

    public void setSysCode(String sysCode) {
        this.SysCode = sysCode;
    }

    public int getCascadeFlag() {
        return CascadeFlag;
    }

    public void setCascadeFlag(int cascadeFlag) {
        CascadeFlag = cascadeFlag;
    }

    public String getGbSysCode() {
        return GbSysCode;
    }

    public void setGbSysCode(String gbSysCode) {
        GbSysCode = gbSysCode;
    }

    /**
     * The summary runs from ID to SysCode without CascadeFlag or GbSysCode; for example ID "7" and
     * Name "Gate" start as CameraInfo [ID=7, Name=Gate, ...].
     */
    @Override
    public String toString() {
        return "CameraInfo [ID=" + ID + ", Name=" + Name + ", DeviceID=" + DeviceID + ", DeviceNetID=" + DeviceNetID
                + ", ChannelNo=" + ChannelNo + ", Type=" + Type + ", IsOnline=" + IsOnline + ", UserCapability="
                + UserCapability + ", RecordPos=" + RecordPos + ", Guid=" + Guid + ", SysCode=" + SysCode + "]";
    }
}
