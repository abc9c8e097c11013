// Replacement for XXPermissions (com.hjq.permissions, not served here): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param allGranted true when every permission asked for is granted */
    void onGranted(List<String> permissions, boolean allGranted);

    /** @param never true when the system will not ask the user again */
    void onDenied(List<String> permissions, boolean never);
}
