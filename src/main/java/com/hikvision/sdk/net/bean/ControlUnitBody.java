/*
 * Wraps an XML response whose Params element is a RootCtrlCenter, alongside the Status code and
 * Description text that the other response bodies in this package also carry.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ControlUnitBody {
    /**
     * Status defaults to 0 when the element is missing, so a 0 cannot tell an absent status from a
     * returned 0.
     */
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    @Element(required = false)
    private RootCtrlCenter Params;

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

    public RootCtrlCenter getParams() {
        return Params;
    }

    public void setParams(RootCtrlCenter params) {
        Params = params;
    }

    @Override
    public String toString() {
        return "ControlUnitBody [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
    }
}
