/*
 * Second link of the chain, holding one optional File element; getFile returns null if it is
 * missing.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Pack {

    @Element(required = false)
    private File File;

    public File getFile() {
        return File;
    }

    public void setFile(File file) {
        File = file;
    }

}
