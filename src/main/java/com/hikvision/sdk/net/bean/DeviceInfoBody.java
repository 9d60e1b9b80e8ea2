/*
 * Wraps a device-detail XML response: Status, Description and one DeviceInfo under Params, each
 * element optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class DeviceInfoBody {

    /**
     * Status is left at 0 if the element is absent.
     */
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    /**
     * Params stays null when the response carries no Params element, and toString then prints
     * Params=null.
     */
    @Element(required = false)
    private DeviceInfo Params;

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

    public DeviceInfo getParams() {
        return Params;
    }

    public void setParams(DeviceInfo params) {
        Params = params;
    }

    @Override
    public String toString() {
        return "DeviceInfoBody [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
    }
}
