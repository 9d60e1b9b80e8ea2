/*
 * Holds one optional FileInfolist element and sits between Pack and FileInfolist in the Message
 * chain.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Within this package the simple name File resolves to this class, so java.io.File must be written
 * fully qualified here.
 */
@Root
public class File {

    @Element(required = false)
    private FileInfolist FileInfolist;

    public FileInfolist getFileInfolist() {
        return FileInfolist;
    }

    public void setFileInfolist(FileInfolist fileInfolist) {
        FileInfolist = fileInfolist;
    }
}
