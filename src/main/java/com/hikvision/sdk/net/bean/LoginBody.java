/*
 * Wraps the login XML response: Status, Description and a LoginData under Params, all optional at
 * this level.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LoginBody {
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    /**
     * Although Params itself is optional, a Params element that is present must contain SessionID,
     * because LoginData marks that element required.
     */
    @Element(required = false)
    private LoginData Params;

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

    public LoginData getParams() {
        return Params;
    }

    public void setParams(LoginData params) {
        Params = params;
    }

    @Override
    public String toString() {
        return "Body [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
    }
}
