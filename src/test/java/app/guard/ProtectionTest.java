package app.guard;

import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.dialog.MediaPreviewDialog;
import com.solrenia.seach.model.ControllerModel;
import com.tellalor.restore.handler.FileWorkService;
import com.tellalor.restore.handler.FileWorkService1;
import com.tellalor.restore.room.MediaRestoreDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.intent.MediaRestoreActivity;
import keep.BackgroundKeepService;

/** The notice's thumbnail is decoded as on a device, so an unreadable picture gives none. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {

    /**
     * App start → ProtectGuardService → a worker holds the photo open → the photo is deleted → its
     * bytes are in the bin, its protect_file row is written and the user is told.
     */
    @Test
    public void deletedPhotoIsKeptInTheBin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // shared storage as on a device: Robolectric's folder is named "external-cache", and the
        // walk leaves out folders named like caches; all-files access is held on its volume
        ShadowEnvironment.setExternalStorageDirectory(app.getDataDir().toPath().resolve("storage/emulated/0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        File photo = storageFile("Pictures/beach.jpg", 4096);
        byte[] bytes = Files.readAllBytes(photo.toPath());

        FileWorkService worker = (FileWorkService) bindable(app, FileWorkService1.class);
        bindable(app, BackgroundKeepService.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProtectGuardService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ProtectGuardService.class, started).create().startCommand(0, 1);
        waitFor(() -> worker.protectedFiles.containsKey(photo.getPath()));
        idle();

        assertTrue(photo.delete());
        waitFor(() -> rows(app, photo) == 1);
        File[] kept = app.getExternalFilesDir(".protect").listFiles();
        assertEquals(1, kept.length);
        assertArrayEquals(bytes, Files.readAllBytes(kept[0].toPath()));
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n ->
                app.getString(R.string.notify_photo_kept).equals(n.extras.getString(Notification.EXTRA_TITLE))));

        // the bin screen, opened from home, lists it; restore writes its bytes to the recovered folder
        MediaRestoreActivity bin = fromHome(R.id.entry_recycle_bin, MediaRestoreActivity.class);
        waitFor(() -> bin.adapter.getData().size() == 1);
        RecyclerView list = bin.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        MediaPreviewDialog preview = (MediaPreviewDialog) bin.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaPreviewDialog).findFirst().get();
        preview.requireDialog().findViewById(R.id.firstControl).performClick();
        File recovered = new File(ControllerModel.recoverPath);
        waitFor(() -> recovered.list() != null && recovered.list().length == 1);
        assertArrayEquals(bytes, Files.readAllBytes(recovered.listFiles()[0].toPath()));
    }

    /** Creates the service; whoever binds its intent then gets its binder, as on a device. */
    private static Service bindable(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    private static int rows(Application app, File original) {
        try (Cursor cursor = MediaRestoreDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM protect_file WHERE original_path = ? AND file_type = 1",
                        new Object[]{original.getPath()})) {
            return cursor.getCount();
        }
    }
}
