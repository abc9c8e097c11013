// Replacement for XXPermissions (com.hjq.permissions, not served here): a fragment without a view
// that asks for permissions on behalf of its activity and hears the answer.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1024;

    private List<String> permissions;
    private OnPermissionCallback callback;
    private boolean asked;

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (asked) {
            return;
        }
        asked = true;
        List<String> special = new ArrayList<>();
        List<String> runtime = new ArrayList<>();
        for (String permission : XXPermissions.denied(getActivity(), permissions)) {
            if (!XXPermissions.isSpecial(permission)) {
                runtime.add(permission);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                special.add(permission);
            } else {
                runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (!special.isEmpty()) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), special), REQUEST_CODE);
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            List<String> runtime = new ArrayList<>();
            for (String permission : XXPermissions.denied(getActivity(), permissions)) {
                if (!XXPermissions.isSpecial(permission)) {
                    runtime.add(permission);
                }
            }
            if (runtime.isEmpty()) {
                finish();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    /** Tells the callback which permissions are now granted and which are not, then leaves. */
    private void finish() {
        Activity activity = getActivity();
        List<String> denied = XXPermissions.denied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                // Once denied, a permission the system offers no rationale for is not asked again.
                never |= !XXPermissions.isSpecial(permission) && !activity.shouldShowRequestPermissionRationale(permission);
            }
            callback.onDenied(denied, never);
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
