/*
 * Checks and requests the MANAGE_EXTERNAL_STORAGE permission through XXPermissions and passes the
 * outcome to an optional PermissionCallback. A request made on a destroyed activity does nothing,
 * and no callback fires.
 */
package com.solrenia.seach.util;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MyPermissionUtils {

    public static boolean hasStoragePermission(Context context) {
        return XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Activity activity, final PermissionCallback permissionCallback) {
        if (activity.isDestroyed()) {
            return;
        }
        XXPermissions.with(activity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the system will no longer prompt, the callback gets never=true and
                        // the permission settings screen opens for the denied permissions.
                        // Otherwise only the callback is told.
                        if (never) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, true);
                            }
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, false);
                            }
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant is dropped here: onGranted fires only when every
                        // requested permission was granted.
                        if (!allGranted) {
                            return;
                        }
                        if (permissionCallback != null) {
                            permissionCallback.onGranted(permissions);
                        }
                    }
                });
    }

    /**
     * Receives either the denied list, with a flag that is true when the system will no longer
     * prompt, or the granted list.
     */
    public interface PermissionCallback {
        void onDenied(List<String> permissions, boolean never);

        void onGranted(List<String> permissions);
    }
}
