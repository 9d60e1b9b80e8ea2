/*
 * Root of the Message, Pack, File, FileInfolist, Item chain; @Root fixes the element name to
 * Message, and the Pack child is optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Message")
public class Message {


    @Element(required = false)
    private Pack Pack;

    public Pack getPack() {
        return Pack;
    }

    public void setPack(Pack pack) {
        Pack = pack;
    }
}
