/*
 * Pairs an int subSystemCode with a String subSystemVersion, with no XML annotations on its
 * fields.
 */
package com.hikvision.sdk.net.bean;

public class VersionData {
    private int subSystemCode;//int
    private String subSystemVersion;//string

    public String getSubSystemVersion() {
        return subSystemVersion;
    }

    public void setSubSystemVersion(String subSystemVersion) {
        this.subSystemVersion = subSystemVersion;
    }

    public int getSubSystemCode() {
        return subSystemCode;
    }

    public void setSubSystemCode(int subSystemCode) {
        this.subSystemCode = subSystemCode;
    }

    /**
     * No space follows "is", so code 3 and version "1.0" print as VersionData subSystemCode
     * is3,subSystemVersion is1.0.
     */
    @Override
    public String toString() {
        return "VersionData subSystemCode is" + subSystemCode
                + ",subSystemVersion is" + subSystemVersion;
    }
}
