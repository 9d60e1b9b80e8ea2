/*
 * Maps the logout XML response, which carries only a Status code and a Description text, with no
 * Params element.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LogoutBody {

    /**
     * Status is an int, so a response without a Status element reads as 0.
     */
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @Override
    public String toString() {
        return "LogoutBody [Status=" + Status + ", Description=" + Description + "]";
    }

}
