// Replaces the unavailable com.wusy.wusylibrary library: the answer to a permission request.
package com.wusy.wusylibrary.util.permissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * onGranted once every asked permission is granted; onDenied for the first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(String[] asked) {
        Collections.addAll(permissions, asked);
    }

    /** Takes one result; true when this action is answered and done. */
    boolean onResult(String permission, int result) {
        if (!permissions.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            onDenied(permission);
            return true;
        }
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
