// Replacement for XXPermissions (com.hjq.permissions, not served here): the permission names the app
// asks for.
package com.hjq.permissions;

/**
 * Names one permission only; the library's Permission class holds constants for many.
 */
public final class Permission {

    /** All-files access (Android 11+), granted on its settings page rather than in a dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
