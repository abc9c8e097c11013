/*
 * Exercises deleted-photo protection end to end. Each test points shared storage at a folder under
 * the app's data dir. It then creates the file worker and the keep-alive service so that binding
 * their intents returns their binders. Next it creates and starts the guard service that the app's
 * start queued. Progress is awaited through the worker's protectedFiles map, the protect_file
 * table and the files in the .protect folder.
 */
package app.guard;

import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.settle;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.intent.MediaRestoreActivity;
import app.ui.MainActivity;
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
        sharedStorage(app);
        // The photo exists before the services start, and its bytes are read now so the kept copy
        // can be compared with them later.
        File photo = storageFile("Pictures/beach.jpg", 4096);
        byte[] bytes = Files.readAllBytes(photo.toPath());

        // Both services are made bindable before the guard starts, so any bind the guard makes on
        // starting finds a binder.
        FileWorkService worker = (FileWorkService) bindable(app, FileWorkService1.class);
        bindable(app, BackgroundKeepService.class);
        guard(app);
        // The photo counts as held once its path is a key of the worker's protectedFiles; idle()
        // then runs any main-thread work that follows.
        waitFor(() -> worker.protectedFiles.containsKey(photo.getPath()));
        idle();

        // delete() returns false when nothing was removed, so the assert proves the photo is
        // really gone.
        assertTrue(photo.delete());
        // rows counts the photo rows for this path, so 1 means exactly one was written.
        waitFor(() -> rows(app, photo) == 1);
        // Exactly one file sits in .protect, and it must match the original byte for byte.
        File[] kept = app.getExternalFilesDir(".protect").listFiles();
        assertEquals(1, kept.length);
        assertArrayEquals(bytes, Files.readAllBytes(kept[0].toPath()));
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        // Notices are matched on their title extra against the app's string, so other notices the
        // app posts do not count.
        waitFor(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n ->
                app.getString(R.string.notify_photo_kept).equals(n.extras.getString(Notification.EXTRA_TITLE))));

        // the bin screen, opened from home, lists it; restore writes its bytes to the recovered folder
        MediaRestoreActivity bin = fromHome(R.id.entry_recycle_bin, MediaRestoreActivity.class);
        waitFor(() -> bin.adapter.getData().size() == 1);
        RecyclerView list = bin.findViewById(R.id.rv_list);
        // Tapping row 0 opens the preview dialog fragment; its firstControl starts the restore
        // checked below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        MediaPreviewDialog preview = (MediaPreviewDialog) bin.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaPreviewDialog).findFirst().get();
        preview.requireDialog().findViewById(R.id.firstControl).performClick();
        File recovered = new File(ControllerModel.recoverPath);
        // list() is null until the folder exists, hence both checks; one entry means the restore
        // wrote exactly one file.
        waitFor(() -> recovered.list() != null && recovered.list().length == 1);
        assertArrayEquals(bytes, Files.readAllBytes(recovered.listFiles()[0].toPath()));
    }

    /**
     * Home asks for all-files access: denied, the protection waits and a deleted photo is lost;
     * granted on the next visit, the protection starts and the next deleted photo is kept.
     */
    @Test
    public void protectionWaitsForAllFilesAccessAskedFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sharedStorage(app);
        // MODE_IGNORED means the app holds no all-files access when home checks for it.
        allFilesAccess(app, AppOpsManager.MODE_IGNORED);
        File lost = storageFile("Pictures/lost.jpg", 2048);
        FileWorkService worker = (FileWorkService) bindable(app, FileWorkService1.class);
        bindable(app, BackgroundKeepService.class);
        // The guard still gets its first start here, without access.
        ServiceController<ProtectGuardService> guard = guard(app);
        // only what home starts from here on
        shadowOf(app).clearStartedServices();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Home's first started activity must be the system page for all-files access, checked by
        // its action.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());
        // Cancelling the page leaves access denied, and the next assert shows that home then
        // starts no service.
        shadowOf(home).receiveResult(page, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(lost.delete());
        // Nothing marks a lost photo, so background work is given time to run before zero rows are
        // checked.
        settle();
        assertEquals(0, rows(app, lost));

        File kept = storageFile("Pictures/kept.jpg", 2048);
        // A fresh home asks again, and access is granted before the result arrives, as when the
        // user enables it on the page.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        page = shadowOf(home).getNextStartedActivity();
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        shadowOf(home).receiveResult(page, Activity.RESULT_OK, null);
        idle();
        // The service start that home made on RESULT_OK is delivered to the existing guard as a
        // second command, startId 2.
        guard.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> worker.protectedFiles.containsKey(kept.getPath()));
        idle();
        assertTrue(kept.delete());
        waitFor(() -> rows(app, kept) == 1);
    }

    /** Photos deleted together each keep their own copy of their own bytes. */
    @Test
    public void photosDeletedTogetherKeepTheirOwnBytes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sharedStorage(app);
        List<File> photos = new ArrayList<>();
        List<byte[]> bytes = new ArrayList<>();
        // Six photos of 1024 bytes, each seeded by its own path.
        for (int i = 0; i < 6; i++) {
            photos.add(storageFile("Pictures/party" + i + ".jpg", 1024));
            bytes.add(Files.readAllBytes(photos.get(i).toPath()));
        }
        FileWorkService worker = (FileWorkService) bindable(app, FileWorkService1.class);
        bindable(app, BackgroundKeepService.class);
        ServiceController<ProtectGuardService> guard = guard(app);
        waitFor(() -> photos.stream().allMatch(p -> worker.protectedFiles.containsKey(p.getPath())));
        idle();

        // All six are deleted at once, with no wait between deletes, so the copies are made
        // together.
        photos.forEach(File::delete);
        waitFor(() -> photos.stream().allMatch(p -> rows(app, p) == 1));
        for (int i = 0; i < photos.size(); i++) {
            // keptPath reads each copy's location from its own row, so every photo is compared
            // with its own copy and not just any file in the folder.
            assertArrayEquals(bytes.get(i), Files.readAllBytes(new File(keptPath(app, photos.get(i))).toPath()));
        }

        // stopped, the guard shows no more status prompts
        guard.destroy();
        // Two hours of looper time let any timed prompt come due; none may start an activity once
        // the guard is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Shared storage as on a device: Robolectric's folder is named "external-cache", and the walk
     * leaves out folders named like caches; all-files access is held on its volume.
     */
    private static void sharedStorage(Application app) {
        // The folder sits under the app's data dir so that its path ends in emulated/0, as on a
        // device.
        ShadowEnvironment.setExternalStorageDirectory(app.getDataDir().toPath().resolve("storage/emulated/0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** What the user sets on the system's all-files access page. */
    private static void allFilesAccess(Application app, int mode) {
        // Sets the app op for the app's own uid and package.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** The protection service that the app's start asked for, created and started. */
    private static ServiceController<ProtectGuardService> guard(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails unless the next queued service start is the guard's, so this must run before
        // anything else reads the started services.
        assertEquals(ProtectGuardService.class.getName(), started.getComponent().getClassName());
        // startId 1 marks the first start command; a later command on the same controller uses 2.
        return Robolectric.buildService(ProtectGuardService.class, started).create().startCommand(0, 1);
    }

    /** Creates the service; whoever binds its intent then gets its binder, as on a device. */
    private static Service bindable(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        // Links this intent and component to the created service's binder, so a bind of this
        // intent gets that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    private static String keptPath(Application app, File original) {
        // A row for the path must exist: with none, moveToFirst returns false and getString
        // throws.
        try (Cursor cursor = MediaRestoreDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT protect_path FROM protect_file WHERE original_path = ?", new Object[]{original.getPath()})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static int rows(Application app, File original) {
        // Only file_type 1 rows count, the type the photos' rows carry.
        try (Cursor cursor = MediaRestoreDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM protect_file WHERE original_path = ? AND file_type = 1",
                        new Object[]{original.getPath()})) {
            return cursor.getCount();
        }
    }
}
