/*
 * Maps one device record from XML with the Simple XML framework; every element is optional, and
 * the lowercase type field is read from an attribute on the enclosing element rather than from a
 * child element. Missing strings stay null and missing ints stay 0, except that the user name and
 * password getters turn null or empty into an empty string. toString shows only the ID, name and
 * type.
 */
package com.hikvision.sdk.net.bean;

import android.text.TextUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class DeviceInfo {

    @Element(required = false)
    private String DeviceID;

    @Element(required = false)
    private String DeviceName;

    @Element(required = false)
    private String IndexCode;

    @Element(required = false)
    private String DeviceIP;

    @Element(required = false)
    private int DeviceType;

    @Element(required = false)
    private int DevicePort;

    @Element(required = false)
    private String UserName;

    @Element(required = false)
    private String Password;

    @Attribute(required = false)
    private String type;

    @Element(required = false)
    private String Supplier;

    @Element(required = false)
    private String UserCapability;

    @Element(required = false)
    private int DigitVoiceChannelNum;

    @Element(required = false)
    private int AnalogVoiceChannelNum;

    /**
     * CascadeFlag is a String here, unlike the int field of the same name in CameraInfo.
     */
    @Element(required = false)
    private String CascadeFlag;


    public String getUserCapability() {
        return UserCapability;
    }

    public void setUserCapability(String userCapability) {
        UserCapability = userCapability;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public int getDevicePort() {
        return DevicePort;
    }

    public void setDevicePort(int devicePort) {
        DevicePort = devicePort;
    }

    /**
     * TextUtils.isEmpty is true for both null and the empty string, so this never returns null: a
     * device sent without a UserName element yields "".
     */
    public String getUserName() {
        if (TextUtils.isEmpty(UserName)) {
            return "";
        }
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Same rule as getUserName: a missing or empty Password reads as "", so callers can pass the
     * result straight into string operations.
     */
    public String getPassword() {
        if (TextUtils.isEmpty(Password)) {
            return "";
        }

        return Password;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getIndexCode() {
        return IndexCode;
    }

    public void setIndexCode(String indexCode) {
        IndexCode = indexCode;
    }

    public String getDeviceIP() {
        return DeviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        DeviceIP = deviceIP;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setCascadeFlag(String cascadeFlag) {
        CascadeFlag = cascadeFlag;
    }

    public int getDigitVoiceChannelNum() {
        return DigitVoiceChannelNum;
    }

    public void setDigitVoiceChannelNum(int digitVoiceChannelNum) {
        DigitVoiceChannelNum = digitVoiceChannelNum;
    }

    public int getAnalogVoiceChannelNum() {
        return AnalogVoiceChannelNum;
    }

    public void setAnalogVoiceChannelNum(int analogVoiceChannelNum) {
        AnalogVoiceChannelNum = analogVoiceChannelNum;
    }

    /**
     * Prefixes with DeviceID and leaves out the IP, port and credentials; for example ID "12",
     * name "Door", type 3 prints DeviceID [ID=12, Name=Door, Type=3].
     */
    @Override
    public String toString() {
        return "DeviceID [ID=" + DeviceID + ", Name=" + DeviceName + ", Type=" + DeviceType + "]";
    }

}
