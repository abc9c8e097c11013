/*
 * Static helpers shared by the app's Robolectric tests, all driven from the test thread. Files are
 * written under the shadowed external storage. Background work is awaited by advancing the paused
 * main looper and sleeping in real time by turns. Screens are followed by reading the intent an
 * activity last started and building that activity from it.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.MainActivity;

/**
 * What the app's job tests share: files on storage, waiting for the app's background work, and
 * following the screens the app opens.
 */
public final class AppTestSupport {

    private static final long NOW = System.currentTimeMillis();

    private AppTestSupport() {
    }

    /** A file of size random bytes under the external storage. */
    public static File storageFile(String relativePath, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // The result of mkdirs is not checked, so a folder that cannot be made shows up only when
        // the stream opens.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // The seed is the path's hash, so the same path gives the same bytes on every run.
        new Random(relativePath.hashCode()).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** file, last modified days before the tests began. */
    public static File aged(File file, int days) {
        // NOW is fixed when the class loads, so all files aged in one run share a reference time.
        // setLastModified reports failure by returning false, which is turned into an error. For
        // example, days 3 sets NOW minus 259,200,000 ms.
        if (!file.setLastModified(NOW - TimeUnit.DAYS.toMillis(days))) {
            throw new AssertionError("cannot date " + file);
        }
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as time passes, until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // Ten seconds of wall time bound the loop. Each pass moves the looper's clock 100 ms
        // ahead, so delayed posts fire far sooner than they would in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real pause lets worker threads run between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's background work of the moment finish. */
    public static void settle() {
        // No condition marks the end of this work, so the looper is simply kept moving until about
        // 300 ms of real time have passed.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The activity that from started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started; the class-name check stops the caller from
        // following a different screen.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the new activity through create, start and resume, as when it is shown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the home screen, taps its entry and gives the screen of type that it opens. */
    public static <T extends Activity> T fromHome(int entry, Class<T> type) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        return next(home, type);
    }

    /** The text of the last toast; utilcode's toasts carry it in a view of their own. */
    public static String latestToastText() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in the dialog");
        }
        view.performClick();
        idle();
    }
}
