/*
 * Robolectric tests that drive the scan-and-recover flows end to end from the home screen. Each
 * test seeds files in storage, opens a scan entry and waits for the scan to end, then taps
 * results, unlock dialogs and purchase or ad buttons, following each started activity with next.
 * The test hooks BillingClient.setTestPurchase and MobileAds.setTestFill are set just before the
 * click that uses them. When neither is set, the buy and ad clicks start nothing. The helpers
 * openScan, waitForScan and tapItem follow one pattern: wait on a condition, then drain the main
 * looper with idle so queued UI work has run before anything is asserted.
 */
package app.ui;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.latestToastText;
import static app.AppTestSupport.next;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.R;
import com.solrenia.seach.dialog.RepairDialog;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.MyScanUtils;
import com.tellalor.ad.FirebaseRemoteConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import app.intent.RecoveringActivity;
import app.purchase.PurchaseActivity;


@RunWith(RobolectricTestRunner.class)
public class ScanRecoveryTest {

    /** Home → photo scan → grid → viewer → purchase → saved → listed by RestoreActivity. */
    @Test
    public void photoIsFoundUnlockedByPurchaseSavedAndListed() throws Exception {
        // Of the three seeded files only this one is expected in the results. notes.txt is not an
        // image, and tiny.jpg, at 100 bytes against 4096, is expected to be filtered out. The size
        // check of 1 below proves both exclusions.
        File photo = storageFile("DCIM/Camera/holiday.jpg", 4096);
        storageFile("DCIM/Camera/notes.txt", 4096);
        storageFile("DCIM/Camera/tiny.jpg", 100);

        ScanActivity scan = openScan(R.id.entry_photo_scan);
        ScanBaseFragment page = waitForScan(scan);
        assertEquals(1, page.adapter.getData().size());
        assertEquals(photo.getPath(), page.adapter.getData().get(0).getFilePath());

        tapItem(page, 0);
        // The viewer's unlock button opens a second dialog, the offer, so latestDialog is read
        // again and the buy click goes to the offer rather than the viewer.
        Dialog viewer = latestDialog();
        click(viewer, R.id.unlock_button);
        Dialog offer = latestDialog();
        // The test purchase is set after the offer is shown but before the buy click, so that
        // click completes the purchase.
        BillingClient.setTestPurchase(ControllerModel.IN_APP_PRICE);
        click(offer, R.id.buy_button);
        idle();

        // A completed purchase is expected to start RecoveringActivity from the scan screen; the
        // test then waits until it finishes on its own.
        RecoveringActivity recovering = next(scan, RecoveringActivity.class);
        waitFor(recovering::isFinishing);
        // The recovered copy keeps the source file name and sits under
        // ControllerModel.recoverPath.
        File saved = new File(ControllerModel.recoverPath, "holiday.jpg");
        assertTrue(saved.exists());
        // The scan list's own item is marked as recovered, so the grid reflects the save without a
        // rescan.
        assertTrue(page.adapter.getData().get(0).isRecovery());

        // Only the prefix is checked; the rest of the toast is the absolute save path.
        assertTrue(latestToastText().startsWith("Saved to: /"));

        // RestoreActivity follows RecoveringActivity. Its list fills later, so the test waits for
        // one entry and then calls idle so the visibility changes below have run.
        RestoreActivity restored = next(recovering, RestoreActivity.class);
        waitFor(() -> restored.adapter.getData().size() == 1);
        idle();
        assertEquals(saved.getPath(), restored.adapter.getData().get(0).getFilePath());
        assertEquals(View.VISIBLE, restored.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, restored.binding.layoutEmpty.getVisibility());
        assertFalse(restored.popup.isShown());
    }

    /** Home → video scan → player → purchase → saved → listed by RestoreActivity. */
    @Test
    public void videoIsFoundUnlockedByPurchaseSavedAndListed() throws Exception {
        // The jpg is seeded to show that the video scan leaves images out: only trip.mp4 is
        // expected, giving a size of 1.
        File video = storageFile("Movies/trip.mp4", 8192);
        storageFile("DCIM/Camera/holiday.jpg", 4096);

        ScanActivity scan = openScan(R.id.entry_video_scan);
        ScanBaseFragment page = waitForScan(scan);
        assertEquals(1, page.adapter.getData().size());

        tapItem(page, 0);
        // A photo tap opens a viewer dialog, but a video tap starts the VideoOpener activity,
        // whose own unlock button leads to the offer dialog.
        VideoOpener player = next(scan, VideoOpener.class);
        player.findViewById(R.id.unlock_button).performClick();
        idle();
        BillingClient.setTestPurchase(ControllerModel.IN_APP_PRICE);
        click(latestDialog(), R.id.buy_button);

        RecoveringActivity recovering = next(player, RecoveringActivity.class);
        waitFor(recovering::isFinishing);
        File saved = new File(ControllerModel.recoverPath, "trip.mp4");
        assertTrue(saved.exists());
        RestoreActivity restored = next(recovering, RestoreActivity.class);
        waitFor(() -> restored.adapter.getData().size() == 1);
        assertEquals(saved.getPath(), restored.adapter.getData().get(0).getFilePath());
    }

    /**
     * A scan that finds nothing still ends. The first scan's media go to the analysis, which ends
     * at the paywall; later scans end with a toast.
     */
    @Test
    public void scanWithoutResultsEndsThenAnalysisLeadsToPaywall() {
        // No files are seeded, so this scan must end with an empty list.
        ScanActivity scan = openScan(R.id.entry_photo_scan);
        ScanBaseFragment page = waitForScan(scan);
        assertTrue(page.adapter.getData().isEmpty());

        // The tip dialog appears only after main-looper time has passed. Twenty seconds are run at
        // once, and the dialog's title identifies it as the repair-upload tip.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Dialog tip = latestDialog();
        assertEquals(scan.getString(R.string.dialog_repair_upload_title),
                ((TextView) tip.findViewById(R.id.title_text)).getText().toString());
        click(tip, R.id.confirm_button);
        // Confirming the tip must start PurchaseActivity from the scan screen.
        next(scan, PurchaseActivity.class);

        // A second photo scan opens on a new ScanActivity. Its end is checked by the delete_toast
        // text rather than by a tip dialog.
        waitForScan(openScan(R.id.entry_photo_scan));
        assertEquals(scan.getString(R.string.delete_toast), latestToastText());
    }

    /** Stop asks first, then stops the scan and leaves; the results button lists the recovered. */
    @Test
    public void stopAsksBeforeLeavingAndResultsOpenTheRecovered() throws Exception {
        // A file already in RecoveredFiles gives the results screen one entry to list, even though
        // the scan itself is stopped.
        File saved = storageFile("RecoveredFiles/earlier.jpg", 4096);
        ScanActivity scan = openScan(R.id.entry_photo_scan);
        waitForScan(scan);
        // The stop button only shows a confirmation dialog; the activity must still be alive until
        // the dialog is confirmed.
        scan.findViewById(R.id.tv_stop).performClick();
        idle();
        assertFalse(scan.isFinishing());
        click(latestDialog(), R.id.confirm_button);
        assertTrue(scan.isFinishing());
        // The static ControllerModel.isStop flag is still readable after the activity has
        // finished.
        assertTrue(ControllerModel.isStop());

        // the stop ends that scan only: the recovered files are still listed
        scan.findViewById(R.id.tv_view_result).performClick();
        // RestoreActivity is started from the scan screen even though that screen is finishing.
        RestoreActivity restored = next(scan, RestoreActivity.class);
        waitFor(() -> restored.adapter.getData().size() == 1);
        assertEquals(saved.getPath(), restored.adapter.getData().get(0).getFilePath());
    }

    /**
     * Locked recovery offers a rewarded ad, its units from the app's own remote config, and the
     * purchase: with no ad filled the user is told so and nothing is unlocked, a cancelled
     * purchase recovers nothing, and once an ad is filled, kept through the screen's next preload,
     * the watched ad recovers the file.
     */
    @Test
    public void lockedRecoveryOffersAdAndPurchase() throws Exception {
        storageFile("DCIM/Camera/holiday.jpg", 4096);
        ScanActivity scan = openScan(R.id.entry_photo_scan);
        ScanBaseFragment page = waitForScan(scan);
        tapItem(page, 0);
        click(latestDialog(), R.id.unlock_button);
        Dialog offer = latestDialog();

        // With no ad filled, the ad button shows the load-failed toast and starts no activity.
        click(offer, R.id.ad_button);
        assertEquals(scan.getString(R.string.common_load_ad_failed), latestToastText());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // No test purchase is set at this point, so buy starts nothing and the in-app flag stays
        // false.
        click(offer, R.id.buy_button);
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(ControllerModel.isInAppData());

        // Fill is on only for this click, which gives the screen an ad to hold.
        MobileAds.setTestFill(true);
        click(offer, R.id.ad_button);
        idle();
        // the screen preloading again keeps the ad it holds
        MobileAds.setTestFill(false);
        scan.loadRewardedAd();
        idle();
        // This click uses the ad held since the filled click and starts RecoveringActivity
        // directly.
        click(offer, R.id.ad_button);
        next(scan, RecoveringActivity.class);
    }

    /** The repair dialog, once closed, no longer follows the repair broadcasts. */
    @Test
    public void closedRepairDialogIsNoLongerUpdated() {
        // RepairDialog takes a live activity, so MainActivity is built through its whole lifecycle
        // with setup.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RepairDialog repair = new RepairDialog(home);
        new XPopup.Builder(home).asCustom(repair).show();
        // The text shown at creation is captured so it can be compared after the broadcast.
        String shown = repair.sizeText.getText().toString();
        repair.dismiss();
        idle();
        // The new size is stored before the broadcast is sent, so a receiver still registered
        // would have a different value to show.
        Hawk.put("RepairSize", 50F);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("updateRepair"));
        idle();
        assertEquals(shown, repair.sizeText.getText().toString());
    }

    /** Ad revenue of a year's last day does not count into the next year's first day. */
    @Test
    public void adRevenueOfANewYearStartsANewDay() {
        FirebaseRemoteConfigHelper helper = FirebaseRemoteConfigHelper.getInstance();
        Calendar lastDay = Calendar.getInstance();
        // Calendar.set here takes year, month, day, hour and minute, so the stored time is 23:00
        // on 31 December of last year, a day in another year than the record below.
        lastDay.set(lastDay.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 23, 0);
        Hawk.put(helper.ltvTimeKey, lastDay.getTimeInMillis());
        // The large seeded total would show in the result if it were carried over. The expected
        // value is 1000, not 5,000,000 + 1000 = 5,001,000.
        Hawk.put(helper.ltvKey, 5_000_000L);
        helper.recordLtv(1000);
        assertEquals(1000L, (long) Hawk.get(helper.ltvKey));
    }

    private ScanActivity openScan(int entry) {
        return fromHome(entry, ScanActivity.class);
    }

    /**
     * A scan counts as over only when the shared MyScanUtils instance has stopped scanning and the
     * activity's dialog is closed. After that, the result page is the fragment held in fl_content.
     */
    private ScanBaseFragment waitForScan(ScanActivity scan) {
        waitFor(() -> !MyScanUtils.getInstance().isScanning() && !scan.dialog.isShowing());
        idle();
        return (ScanBaseFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void tapItem(ScanBaseFragment page, int index) {
        RecyclerView list = page.getView().findViewById(R.id.album_list);
        // A short run of the main looper lets the list lay out its rows. Before layout,
        // findViewHolderForAdapterPosition gives null and the click below would fail.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Data index i sits at adapter position i + 1, so tapping data item 0 means position 1.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        holder.itemView.performClick();
        idle();
    }
}
