/*
 * Maps the session data returned by a login call from XML with the Simple XML framework. SessionID
 * is the only required element, so reading a Params element without it fails with an exception,
 * while every other element is optional and falls back to null or 0. The nested MAG element is
 * parsed into a MAGServer and read through getMAGServer, which has no matching setter. The type
 * attribute has no accessor in this class.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LoginData {

    /**
     * required = true makes the Simple XML reader throw when SessionID is missing, instead of
     * leaving it null as with the other elements.
     */
    @Element(required = true)
    private String SessionID;

    @Element(required = false)
    private String UserID;

    /**
     * LifeTime is a long, unlike the other numeric fields, and reads 0 when absent; this class
     * does not state its unit.
     */
    @Element(required = false)
    private long LifeTime;

    @Element(required = false)
    private int AppVersion;

    @Element(required = false)
    private String AppServerAddr;

    @Element(required = false)
    private int UserAuthority;

    @Attribute(required = false)
    private String type;

    @Element(required = false)
    private int AppNetID;

    @Element(required = false)
    private String AppCapability;

    /**
     * IsInternet and IsTokenVerify are ints rather than booleans, so they are compared against
     * numbers; a missing element reads 0.
     */
    @Element(required = false)
    private int IsInternet;

    @Element(required = false)
    private int IsTokenVerify;

    @Element(required = false)
    private int PlatformId;

    @Element(required = false)
    private String Model;

    @Element(required = false)
    private String Version;

    /**
     * Field MAG maps the MAG element; its getter is named getMAGServer rather than getMAG.
     */
    @Element(required = false)
    private MAGServer MAG;

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public long getLifeTime() {
        return LifeTime;
    }

    public void setLifeTime(long lifeTime) {
        LifeTime = lifeTime;
    }

    public int getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(int appVersion) {
        AppVersion = appVersion;
    }

    public String getAppServerAddr() {
        return AppServerAddr;
    }

    public void setAppServerAddr(String appServerAddr) {
        AppServerAddr = appServerAddr;
    }

    public int getUserAuthority() {
        return UserAuthority;
    }

    public void setUserAuthority(int userAuthority) {
        UserAuthority = userAuthority;
    }

    public String getAppCapability() {
        return AppCapability;
    }

    public void setAppCapability(String appCapability) {
        AppCapability = appCapability;
    }

    public int getIsInternet() {
        return IsInternet;
    }

    public void setIsInternet(int isInternet) {
        IsInternet = isInternet;
    }

    public int getAppNetID() {
        return AppNetID;
    }

    public void setAppNetID(int appNetID) {
        AppNetID = appNetID;
    }

    public int getIsTokenVerify() {
        return IsTokenVerify;
    }

    public void setIsTokenVerify(int isTokenVerify) {
        IsTokenVerify = isTokenVerify;
    }

    public MAGServer getMAGServer() {
        return MAG;
    }

    public int getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(int platformId) {
        PlatformId = platformId;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * The summary stops after IsTokenVerify and prints the fixed text MAGServer without the nested
     * server values, PlatformId, Model or Version.
     */
    @Override
    public String toString() {
        return "LoginData [SessionID=" + SessionID + ", UserID=" + UserID + ", LifeTime=" + LifeTime + ", AppVersion=" +
                AppVersion + ", AppServerAddr=" + AppServerAddr + ", UserAuthority=" + UserAuthority + ", AppCapability="
                + AppCapability + ", IsInternet=" + IsInternet + ", AppNetID=" + AppNetID + ", IsTokenVerify="
                + IsTokenVerify + ", MAGServer" + "]";
    }
}
