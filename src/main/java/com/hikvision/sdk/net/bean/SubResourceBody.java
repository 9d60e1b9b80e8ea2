/*
 * Wraps a sub-resource listing response: Status, Description and a SubResourceParam under Params,
 * each optional here.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class SubResourceBody {
    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    /**
     * A Params element that is present still needs its NodeList, since SubResourceParam leaves
     * that list required.
     */
    @Element(required = false)
    private SubResourceParam Params;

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

    public SubResourceParam getParams() {
        return Params;
    }

    public void setParams(SubResourceParam params) {
        Params = params;
    }

    /**
     * Params is printed through SubResourceParam.toString, which in turn prints every node in its
     * list.
     */
    @Override
    public String toString() {
        return "SubResourceBody [Status=" + Status + ", Description=" + Description + ", Params=" + Params + "]";
    }
}
