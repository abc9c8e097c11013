/*
 * Reads the path, type and position from the intent, starts playback at once, and routes the
 * unlock tap one of two ways. Entitled users go straight to RecoveringActivity. Everyone else gets
 * the restore dialog, with this activity as both its billing listener and its reward listener. A
 * purchase, or a rewarded ad that was earned and then closed, leads to the same recover step.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.base.BaseActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.DialogUtils;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;
import com.tellalor.ad.AdmobManager;

import app.intent.RecoveringActivity;

/**
 * Plays a found video, with the button that unlocks its recovery: at once for subscribers and
 * buyers of the video recovery, else through the restore offer (rewarded ad or purchase).
 */
public class VideoOpener extends BaseActivity implements MyGoogleBillingListener.OnGoogleConnCallback,
        AdmobManager.MyRewardAdListener {

    private static final String EXTRA_PATH = "file_path";
    private static final String EXTRA_TYPE = "file_type";
    private static final String EXTRA_POSITION = "item_position";

    private String path;
    private String type;
    private int position;
    private boolean rewarded;

    public static void open(Activity activity, String filePath, String type, int position) {
        activity.startActivity(buildIntent(activity, filePath, type, position));
    }

    /**
     * The only place the extras are written, so every caller stays in step with the keys onCreate
     * reads.
     */
    public static Intent buildIntent(Context context, String filePath, String type, int position) {
        return new Intent(context, VideoOpener.class)
                .putExtra(EXTRA_PATH, filePath)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_opener);
        path = getIntent().getStringExtra(EXTRA_PATH);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // Set to -1 when the extra is absent; it is passed on to RecoveringActivity unchanged.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.unlock_button).setOnClickListener(v -> {
            if (ControllerModel.checkSubs() || ControllerModel.isInAppVideo()) {
                recover();
            } else {
                DialogUtils.getInstance().showRestoreDialog(this, type, this, this);
            }
        });
    }

    private void recover() {
        RecoveringActivity.start(this, type, path, position);
        // Finishing closes the player, so Back from the recovery screen skips it.
        finish();
    }

    @Override
    public void onPurchased() {
        recover();
    }

    @Override
    public void onConnectFailed(int responseCode) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onRewardEarned(String placement) {
        // Only noted here: recovery waits for onClose, so the ad is gone before the next screen
        // starts.
        rewarded = true;
    }

    @Override
    public void onClose() {
        // Closing the ad without earning the reward leaves the user on the player.
        if (rewarded) {
            recover();
        }
    }
}
