// Replacement for XXPermissions (com.hjq.permissions, not served here): the permission name the app
// asks for.
package com.hjq.permissions;

public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
