/*
 * Holds an address and three port numbers of a server returned inside LoginData; it has getters
 * but no setters, so its values are set by the XML reader writing the private fields.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MAGServer {

    @Element(required = false)
    private String MAGAddr;

    /**
     * A port element that is missing reads as 0.
     */
    @Element(required = false)
    private int MAGStreamSerPort;

    @Element(required = false)
    private int MAGHttpSerPort;

    @Element(required = false)
    private int MAGTalkSerPort;

    public String getMAGAddr() {
        return MAGAddr;
    }

    public int getMAGStreamSerPort() {
        return MAGStreamSerPort;
    }

    public int getMAGHttpSerPort() {
        return MAGHttpSerPort;
    }

    public int getMAGTalkSerPort() {
        return MAGTalkSerPort;
    }

    @Override
    public String toString() {
        return "MAGServer [MAGAddr=" + MAGAddr + ", MAGStreamSerPort=" + MAGStreamSerPort + ", MAGHttpSerPort="
                + MAGHttpSerPort + ", MAGTalkPort=" + MAGTalkSerPort + "]";
    }

}
