package app;

import static app.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.hjq.permissions.Permission;
import com.solrenia.seach.util.MyPermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.MainActivity;

/** All-files access is the system's setting, asked for on its settings page. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    @Test
    public void allFilesAccessIsAskedOnItsSettingsPage() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        allFilesAccess(home, AppOpsManager.MODE_IGNORED);
        assertFalse(MyPermissionUtils.hasStoragePermission(home));

        List<String> granted = new ArrayList<>();
        MyPermissionUtils.requestStoragePermission(home, new MyPermissionUtils.PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
            }

            @Override
            public void onGranted(List<String> permissions) {
                granted.addAll(permissions);
            }
        });
        idle();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());

        allFilesAccess(home, AppOpsManager.MODE_ALLOWED);
        shadowOf(home).receiveResult(page, Activity.RESULT_OK, null);
        idle();
        assertTrue(MyPermissionUtils.hasStoragePermission(home));
        assertEquals(List.of(Permission.MANAGE_EXTERNAL_STORAGE), granted);
    }

    /** What the user sets on the settings page. */
    private static void allFilesAccess(Context context, int mode) {
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), mode);
    }
}
