/*
 * Every entry is wired in initViews to a launcher. The three reading entries go through
 * openReading, which asks for the one permission their screen needs before starting it. All-files
 * access is requested only when it is missing. A denial is dropped without notice and the home
 * screen stays usable, while a grant starts the protection service again.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.XXPermissions;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseBindingActivity;
import com.solrenia.seach.databinding.ActivityMainBinding;
import com.solrenia.seach.util.MyPermissionUtils;

import java.util.List;

import app.guard.ProtectGuardService;
import app.intent.MediaRestoreActivity;
import app.purchase.PurchaseActivity;
import app.valvono.DuplicateFileActivity;
import app.valvono.ValvoNoActivity;

/**
 * The home screen: one entry for each of the app's tools. It asks for all-files access, which the
 * protection and the scans need; once granted, the protection service is told to start watching.
 */
public class MainActivity extends BaseBindingActivity<ActivityMainBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The photo and video scans share ScanActivity, chosen by the type string, with the flag
        // false for both.
        binding.entryPhotoScan.setOnClickListener(v -> ScanActivity.start(this, "photo", false));
        binding.entryVideoScan.setOnClickListener(v -> ScanActivity.start(this, "video", false));
        // Both deep entries open the same screen, told apart only by the int they pass.
        binding.entryDeepPhotos.setOnClickListener(v -> ValvoNoActivity.start(this, 0));
        binding.entryDeepVideos.setOnClickListener(v -> ValvoNoActivity.start(this, 1));
        binding.entryDuplicates.setOnClickListener(v -> DuplicateFileActivity.start(this));
        binding.entryAlbum.setOnClickListener(v -> AlbumActivity.start(this));
        binding.entryRecycleBin.setOnClickListener(v -> MediaRestoreActivity.start(this));
        binding.entryPersonal.setOnClickListener(v -> PersonalActivity.launch(this));
        binding.entryPremium.setOnClickListener(v -> PurchaseActivity.start(this, "home"));
        binding.entryMessages.setOnClickListener(v -> openReading(Manifest.permission.READ_SMS, SmsSearchFragment.class));
        binding.entryCallLogs.setOnClickListener(v -> openReading(Manifest.permission.READ_CALL_LOG, CallLogsTab.class));
        binding.entryContacts.setOnClickListener(v -> openReading(Manifest.permission.READ_CONTACTS, ContactsTab.class));
        // Checked each time initViews runs, so an app that already holds access never sees the
        // request.
        if (!MyPermissionUtils.hasStoragePermission(this)) {
            MyPermissionUtils.requestStoragePermission(this, new MyPermissionUtils.PermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                }

                @Override
                public void onGranted(List<String> permissions) {
                    // AppApplication already starts this service; starting a running service again
                    // reaches the same instance, through another onStartCommand.
                    ContextCompat.startForegroundService(MainActivity.this, new Intent(MainActivity.this, ProtectGuardService.class));
                }
            });
        }
    }

    /** Opens screen, which reads what permission guards, once the user has granted it. */
    private void openReading(String permission, Class<? extends Activity> screen) {
        // A new request is made on every tap, and the screen is started from the library's
        // callback by its class.
        XXPermissions.with(this).permission(permission)
                .request((permissions, allGranted) -> startActivity(new Intent(this, screen)));
    }
}
