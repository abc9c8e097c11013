/*
 * Tests the recycle-bin screen against rows written straight into the protect_file table and
 * copies written into the .protect folder. Each screen test seeds the bin with keep() and opens
 * the screen from home's entry, waiting until the adapter has data. It then drives taps, the
 * overflow menu, scrolling or long presses, and checks the adapter, the table and the copies on
 * disk. The last two tests call the view model and the share helper directly.
 */
package app.intent;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solrenia.seach.R;
import com.solrenia.seach.dialog.MediaPreviewDialog;
import com.solrenia.seach.util.ShareUtils;
import com.solrenia.seach.vm.RestoreMediaVM;
import com.tellalor.restore.room.MediaRestoreDatabase;
import com.tellalor.restore.room.entity.ProtectFileEntity;

import kotlinx.coroutines.DelayKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.purchase.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class BinScreenTest {

    /**
     * JUnit builds a new instance for each test, so this is the application of the test that is
     * running.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delete, once confirmed, removes the row and its copy; clear all empties the bin. */
    @Test
    public void deleteAndClearAllEmptyRowsAndCopies() throws Exception {
        // Ages of 500, 1000 and 2000 s put the newest deletion first, so row 0 is first.jpg, as
        // the list check below shows.
        File first = keep("first.jpg", 500);
        File second = keep("second.jpg", 1000);
        File third = keep("third.jpg", 2000);
        MediaRestoreActivity bin = openBin();

        // thirdControl asks to delete the row, and the dialog's btn_positive confirms it.
        preview(bin, 0).requireDialog().findViewById(R.id.thirdControl).performClick();
        click(latestDialog(), R.id.btn_positive);
        waitFor(() -> names(bin).equals(List.of("second.jpg", "third.jpg")));
        assertFalse(first.exists());

        bin.findViewById(R.id.eb_more).performClick();
        idle();
        RecyclerView menu = latestDialog().findViewById(R.id.rv_popup_list);
        // Menu entry 0 is clear all, which the dialog that follows confirms.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        click(latestDialog(), R.id.btn_positive);
        waitFor(() -> !second.exists() && !third.exists());
        assertEquals(0, count());
        // With the table empty, the screen shows layout_employee.
        assertEquals(View.VISIBLE, bin.findViewById(R.id.layout_employee).getVisibility());
    }

    /** Pages of 20 load as the list scrolls, until every row is shown. */
    @Test
    public void scrollingLoadsEveryPage() throws Exception {
        for (int i = 0; i < 65; i++) {
            // An age of 100,000 − i seconds makes photo0 the oldest, so it must come last, at
            // index 64.
            keep("photo" + i + ".jpg", 100_000 - i);
        }
        MediaRestoreActivity bin = openBin();
        RecyclerView list = bin.findViewById(R.id.rv_list);
        // Each pass scrolls to the adapter's last item and waits for the data to grow. With 65
        // rows in pages of 20, the sizes go from 20 to 40, 60 and then 65.
        for (int shown = 0; shown < 65; ) {
            int before = bin.adapter.getData().size();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> bin.adapter.getData().size() > before);
            shown = bin.adapter.getData().size();
        }
        // 65 distinct names prove that no page was loaded twice.
        assertEquals(65, new HashSet<>(names(bin)).size());
        assertEquals("photo0.jpg", names(bin).get(64));

        // a copy kept meanwhile reloads the first page, while the list can still be scrolled
        keep("new.jpg", 0);
        // The event makes the screen reload its first page, so the list drops back to 20 rows with
        // new.jpg, age 0, on top.
        LiveEventBus.get("protect_file_change").post(true);
        list.scrollBy(0, -1000);
        waitFor(() -> names(bin).size() == 20 && names(bin).get(0).equals("new.jpg"));
    }

    /** Without a subscription the selected rows' actions open the paywall; back leaves selection. */
    @Test
    public void multiSelectActionsNeedASubscription() throws Exception {
        File kept = keep("beach.jpg", 1000);
        MediaRestoreActivity bin = openBin();
        RecyclerView list = bin.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();

        // Each action must open the paywall instead of acting, so the copy and its row survive all
        // three.
        for (int action : new int[]{R.id.tv_delete, R.id.tv_recover, R.id.tv_share}) {
            bin.findViewById(action).performClick();
            idle();
            assertEquals(PurchaseActivity.class.getName(),
                    shadowOf(bin).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(kept.exists());
        assertEquals(1, count());

        // Back first leaves selection mode only; the screen stays open.
        bin.onBackPressed();
        assertFalse(bin.adapter.isSelectionMode());
        assertFalse(bin.isFinishing());
    }

    /** A job cancelled, as when its screen goes, is no error. */
    @Test
    public void cancelledJobIsNoError() {
        RestoreMediaVM viewModel = new RestoreMediaVM(app);
        // launch returns the job running a 60 s delay; cancelling it at once ends the coroutine
        // with a cancellation that must not reach the error LiveData.
        viewModel.cancelJob(viewModel.launch(c -> DelayKt.delay(60_000, c)));
        idle();
        assertNull(viewModel.getErrorLiveData().getValue());
    }

    /** Files shared from outside an activity open the chooser in a task of its own. */
    @Test
    public void filesSharedFromTheApplicationOpenTheChooser() {
        File dir = app.getExternalFilesDir(".protect");
        // The application context has no task of its own, so the chooser must carry
        // FLAG_ACTIVITY_NEW_TASK.
        ShareUtils.shareFiles(app, List.of(new File(dir, "a.jpg"), new File(dir, "b.jpg")));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A copy in the bin and its protect_file row, deleted size seconds ago. */
    private File keep(String name, int age) throws Exception {
        // Each copy holds its name's bytes, so its size is the name's length.
        File copy = new File(app.getExternalFilesDir(".protect"), name);
        Files.write(copy.toPath(), name.getBytes());
        // delete_time is now minus age in seconds, so an age of 500 gives 500,000 ms ago;
        // restore_path is empty.
        MediaRestoreDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO protect_file (original_path, protect_path, restore_path, mime_type, file_type,"
                        + " file_name, size, delete_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"/storage/emulated/0/DCIM/" + name, copy.getPath(), "", "image/jpeg", 1, name,
                        copy.length(), System.currentTimeMillis() - age * 1000L});
        return copy;
    }

    private int count() {
        // Counts every row, whatever its type.
        try (Cursor rows = MediaRestoreDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT id FROM protect_file")) {
            return rows.getCount();
        }
    }

    private static MediaRestoreActivity openBin() {
        MediaRestoreActivity bin = fromHome(R.id.entry_recycle_bin, MediaRestoreActivity.class);
        // Waits for the first load to bring rows, so an empty bin would time out here.
        waitFor(() -> !bin.adapter.getData().isEmpty());
        return bin;
    }

    private static DialogFragment preview(MediaRestoreActivity bin, int row) {
        RecyclerView list = bin.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // The preview is found by type among the fragments, after idle() has let its show
        // transaction run.
        return (DialogFragment) bin.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaPreviewDialog).findFirst().get();
    }

    private static List<String> names(MediaRestoreActivity bin) {
        // Runs pending main-thread work first, so the names reflect the adapter after any posted
        // update.
        idle();
        List<String> names = new ArrayList<>();
        for (ProtectFileEntity row : bin.adapter.getData()) {
            names.add(row.getFileName());
        }
        return names;
    }
}
