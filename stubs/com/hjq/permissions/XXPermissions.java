// Replacement for XXPermissions (com.hjq.permissions, not served here), over Android's own
// permission calls: runtime permissions through Activity.requestPermissions, all-files access
// through Environment.isExternalStorageManager and its settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Asks for the permissions not yet granted; the callback hears the outcome. */
    public void request(OnPermissionCallback callback) {
        // Requests without checking that the permissions are declared in the manifest, which the
        // library checks, and throws over, in debug builds.
        if (denied(activity, permissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment.request(activity, new ArrayList<>(permissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    static boolean isGranted(Context context, String permission) {
        if (isSpecial(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The primary storage's answer, as isExternalStorageManager() gives on a device.
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            // Before Android 11 the storage permissions stand for all-files access.
            return isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    /** Opens the settings page where the user grants the permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions));
    }

    static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.size() == 1 && isSpecial(permissions.get(0))) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
