/*
 * Wraps a single-camera XML response: a Status code, a Description text and one CameraInfo under
 * the Params element, all optional.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CameraInfoBody {
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    /**
     * If the Params element is absent the getter returns null, so callers must check before
     * reading camera fields.
     */
    @Element(required = false)
    private CameraInfo Params;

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

    public CameraInfo getParams() {
        return Params;
    }

    public void setParams(CameraInfo params) {
        Params = params;
    }

    @Override
    public String toString() {
        return "CameraInfoBody [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
    }
}
