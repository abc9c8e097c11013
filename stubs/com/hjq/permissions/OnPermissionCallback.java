// Replacement for XXPermissions (com.hjq.permissions, not served here): the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions were granted; allGranted when they are every one requested. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions were denied; never when the system will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
