/*
 * Holds one optional Item element, a MagMessageNcgItem, as the last wrapper before the item
 * fields; getItem returns null when it is missing.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FileInfolist {

    @Element(required = false)
    private MagMessageNcgItem Item;

    public MagMessageNcgItem getItem() {
        return Item;
    }

    public void setItem(MagMessageNcgItem item) {
        Item = item;
    }
}
