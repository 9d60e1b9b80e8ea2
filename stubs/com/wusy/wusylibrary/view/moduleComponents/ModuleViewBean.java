// Replaces the unavailable com.wusy.wusylibrary library: one entry of a menu list.
package com.wusy.wusylibrary.view.moduleComponents;

import android.os.Bundle;

/**
 * A menu entry: icon, title, a side text, the activity a tap starts (with bundle as its extras)
 * and the listener called on the tap.
 */
public class ModuleViewBean {
    private int icon;
    private String title;
    private String content;
    private Class<?> activityClass;
    private Bundle bundle;
    private ModuleViewAdapter.OnModuleViewItemClickListener listener;

    public ModuleViewBean(int icon, String title, String content, Class<?> activityClass, Bundle bundle,
                          ModuleViewAdapter.OnModuleViewItemClickListener listener) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.activityClass = activityClass;
        this.bundle = bundle;
        this.listener = listener;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ModuleViewAdapter.OnModuleViewItemClickListener getListener() {
        return listener;
    }
}
