/*
 * Supplies the album's parts to MediaTabActivity: where the scan starts, which files count, and
 * how each page and section is made, which the base class asks for as it needs them. The flow runs
 * initData first, then the posted onPagerReady, which starts the scan. Message 4 stops the scan,
 * and onStopped pauses it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.solrenia.seach.R;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.fragment.AlbumFragment;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.AlbumSection;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.MyFileUtils;

import java.io.File;
import java.util.ArrayList;

import app.events.ActivityCallback;

/**
 * The album: scans the storage for photos and videos and shows each kind in its tab, by day,
 * newest first.
 */
public class AlbumActivity extends MediaTabActivity<AlbumSection> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlbumActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album);
        setupActionBar(R.layout.actionbar_horizontal_layout);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.album);
        setupViewPager();
        // The pages exist once the pager is first laid out; what is drawn before would find none.
        viewPager.post(this::onPagerReady);
    }

    @Override
    public void onPagerReady() {
        startScan();
    }

    @Override
    public String getStoragePath() {
        // Read on every call, so a later change to ControllerModel.startScanFile moves the next
        // scan.
        return ControllerModel.startScanFile;
    }

    @Override
    public boolean isFileAccepted(File file) {
        // Only images and videos pass; every other file is left out of both tabs.
        return MyFileUtils.isImageFile(file) || MyFileUtils.isVideoFile(file);
    }

    @Override
    public AbstractFragment createFragment(int position) {
        return AlbumFragment.newInstance(position);
    }

    @Override
    public AlbumSection createSection(ActivityCallback activityCallback, long key, ArrayList<AlbumBean> albumBeans) {
        return new AlbumSection(activityCallback, key, albumBeans);
    }

    /** Event 4: the scan has ended. */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            stopScan();
        }
        // Every message, 4 included, still goes on to the base class's handling after this.
        super.handleMessage(msg);
    }

    /** Shows all that is left for the page in view; the other page shows its own when opened. */
    @Override
    public void onStopped() {
        pauseScanning();
    }
}
