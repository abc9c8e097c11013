/*
 * Robolectric tests of the deep-scan screens reached from home. They seed files in storage, open
 * ValvoNoActivity for photos or videos, and read file names straight from the RecyclerView's
 * adapter once the scan has ended. Two tests go on from the first video result into
 * DocDetailActivity: one checks the restore after a purchase, the other the locked page without
 * one. openDeepScan keeps the order the screen needs: wait for the completion toast, then settle,
 * then read.
 */
package app.valvono;

import static app.AppTestSupport.aged;
import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.latestToastText;
import static app.AppTestSupport.next;
import static app.AppTestSupport.settle;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.intent.MediaRestoreActivity;
import app.ui.DocDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepScanTest {

    /** The photo deep scan lists the images, newest first, and leaves out the rest. */
    @Test
    public void photoScanListsImagesNewestFirst() throws Exception {
        // aged gives each file an age, 5 for old.jpg and 1 for new.png, so new.png is expected
        // first. The mp4, the 100-byte jpg and the file in RecoveredFiles must all be left out.
        aged(storageFile("DCIM/old.jpg", 2048), 5);
        aged(storageFile("Pictures/new.png", 2048), 1);
        storageFile("Movies/clip.mp4", 2048);
        storageFile("DCIM/tiny.jpg", 100);
        storageFile("RecoveredFiles/saved.jpg", 2048);

        ValvoNoActivity scan = openDeepScan(R.id.entry_deep_photos);
        assertEquals(List.of("new.png", "old.jpg"), names(scan));
    }

    /** Every one of many photos is listed, though the busy main thread takes them late. */
    @Test
    public void photoScanListsEveryOneOfManyImages() throws Exception {
        // Each file is 1100 bytes, so none falls below the size that kept the 100-byte file out in
        // the first test. The count of 2000 below must therefore include every one.
        for (int i = 0; i < 2000; i++) {
            storageFile("DCIM/many/" + i + ".jpg", 1100);
        }
        ValvoNoActivity scan = fromHome(R.id.entry_deep_photos, ValvoNoActivity.class);
        Thread.sleep(1000);
        waitFor(() -> scan.getString(R.string.toast_scan_complete).equals(latestToastText()));
        // settle after the toast lets the late list updates land before the rows are counted.
        settle();
        assertEquals(2000, names(scan).size());
    }

    /** The video deep scan lists recent videos and videos being written, not images. */
    @Test
    public void videoScanListsRecentVideosOnly() throws Exception {
        // Only trip.mp4 (age 2) and the .tmp file being written (age 1) are expected, newest
        // first. ancient.mp4 at age 100 is too old, and the jpg is not a video.
        aged(storageFile("Movies/trip.mp4", 4096), 2);
        aged(storageFile("Movies/clip.mp4.tmp", 4096), 1);
        aged(storageFile("Movies/ancient.mp4", 4096), 100);
        storageFile("DCIM/photo.jpg", 4096);

        ValvoNoActivity scan = openDeepScan(R.id.entry_deep_videos);
        assertEquals(List.of("clip.mp4.tmp", "trip.mp4"), names(scan));
    }

    /**
     * A document bought on its page is restored to the recovered folder; the bin opens, and the
     * page stays under it with the rating offered until that is closed.
     */
    @Test
    public void documentPageRestoresAfterPurchase() throws Exception {
        // This .tmp file is the only video seeded, so it is the row at position 0 that
        // openDocument taps.
        File doc = storageFile("Movies/clip.mp4.tmp", 4096);
        DocDetailActivity page = openDocument();
        BillingClient.setTestPurchase(ControllerModel.IN_APP_PRICE);
        page.findViewById(R.id.btn_buy).performClick();

        waitFor(() -> page.getString(R.string.recover_success).equals(latestToastText()));
        File saved = new File(ControllerModel.recoverPath, doc.getName());
        // The saved copy must match the source byte for byte, not just exist.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(saved.toPath()));
        // MediaRestoreActivity, the bin, is started over the page; the page is not finished while
        // the rating dialog is still open.
        next(page, MediaRestoreActivity.class);
        assertFalse(page.isFinishing());
        click(latestDialog(), R.id.btnClose);
        assertTrue(page.isFinishing());
    }

    /** Without a purchase or an ad the page restores nothing and says there is no ad. */
    @Test
    public void lockedDocumentPageRestoresNothing() throws Exception {
        storageFile("Movies/clip.mp4.tmp", 4096);
        DocDetailActivity page = openDocument();

        page.findViewById(R.id.btn_watch_ad).performClick();
        assertEquals(page.getString(R.string.no_ad), latestToastText());
        // No test purchase is set, so buy restores nothing and the buy layout stays visible.
        page.findViewById(R.id.btn_buy).performClick();
        idle();

        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_buy).getVisibility());
        // Not even the recovered folder is created when nothing is restored.
        assertFalse(new File(ControllerModel.recoverPath).exists());
    }

    private DocDetailActivity openDocument() {
        ValvoNoActivity scan = openDeepScan(R.id.entry_deep_videos);
        RecyclerView list = scan.findViewById(R.id.recycle);
        // Position 0 is the first deep-scan result.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return next(scan, DocDetailActivity.class);
    }

    private static ValvoNoActivity openDeepScan(int entry) {
        ValvoNoActivity scan = fromHome(entry, ValvoNoActivity.class);
        // The scan ends with a toast; the sorted list follows from a background sort.
        waitFor(() -> scan.getString(R.string.toast_scan_complete).equals(latestToastText()));
        settle();
        return scan;
    }

    /**
     * The adapter is cast to a BaseQuickAdapter of ScanBean. The cast is unchecked because its
     * holder type is not known here.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<ScanBean, ?> adapter(Activity scan) {
        RecyclerView list = scan.findViewById(R.id.recycle);
        return (BaseQuickAdapter<ScanBean, ?>) list.getAdapter();
    }

    private static List<String> names(Activity scan) {
        List<String> names = new ArrayList<>();
        for (ScanBean bean : adapter(scan).getData()) {
            names.add(bean.getFileName());
        }
        return names;
    }
}
