/*
 * A centered repair progress popup. The target size comes from ControllerModel's media size, and
 * the amount done is stored in Hawk under "RepairSize". Non-VIP users can watch a rewarded ad for
 * 50 units, up to 10 times a day. VIP, review-time or test users get one 500-unit boost a day, and
 * both counts reset when the stored date is not today. A local "updateRepair" broadcast triggers a
 * re-render. Once the amount reaches the target, the view switches to a success state whose button
 * broadcasts "successKnow". The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.AdmobManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RepairDialog extends  CenterPopupView implements View.OnClickListener {
    public Button watchAdButton,cancelButton,confirmButton;
    public TextView titleText;
    public TextView sizeText;
    public TextView countText;
    public TextView speedText;
    public MaterialProgressBar progressBar;
    public TextView progressText;
    public LocalBroadcastManager broadcastManager;
    public Activity activity;

    /**
     * Daily limits: the counts stored under these keys are compared with the maxima, and
     * loadRepairState resets them on a new day.
     */
    public final String REWARDED_COUNT_KEY = "rewardedCountKey";
    public int rewardedCount = 0;
    public final int MAX_REWARDED_COUNT = 10;

    public final String VIP_SPEED_COUNT_KEY = "vipSpeedCountKey";
    public int vipSpeedCount = 0;
    public final int MAX_VIP_SPEED_COUNT = 1;

    public final String REPAIR_DATE_KEY = "repairDate";
    public Date repairDate;

    /**
     * Lets other components ask for a re-render after the stored repair amount changes.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateRepair")) {
                refreshDisplay();
            }
        }
    };

    public RepairDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }


    private void bindViews() {
        watchAdButton = (Button)findViewById(R.id.btn_repair_watchAd);
        cancelButton = (Button)findViewById(R.id.repair_fail_button);
        confirmButton = (Button)findViewById(R.id.repair_success_button);
        titleText = (TextView)findViewById(R.id.repair_dialog_title);
        sizeText = (TextView)findViewById(R.id.repair_size_text);
        countText = (TextView)findViewById(R.id.repair_count_text);
        speedText = (TextView)findViewById(R.id.repair_speed_text);
        progressBar = (MaterialProgressBar)findViewById(R.id.repair_progressBar);
        progressText = (TextView)findViewById(R.id.repair_result_text);

        cancelButton.setOnClickListener(this);
        watchAdButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onCreate() {
        bindViews();
        refreshDisplay();
        registerReceiver();

        loadRepairState();
    }

    /**
     * This method only switches into the success state and nothing switches back, so once current
     * reaches total the buttons and progress stay hidden for this popup.
     */
    public final void updateVisibility(float total,float current) {
        if (current >= total) {
            watchAdButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            titleText.setText(activity.getString(R.string.repair_success_title));
            sizeText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * With no stored date the default is now, so the first run counts as the same day and keeps
     * the stored or zero counts. Dates are compared as year/month/day strings in the device's
     * default time zone, so any change of calendar day, not a 24-hour gap, resets both counts and
     * stores today.
     */
    public final void loadRepairState() {
        repairDate = Hawk.get(REPAIR_DATE_KEY,new Date(System.currentTimeMillis()));
        rewardedCount = Hawk.get(REWARDED_COUNT_KEY,0);
        vipSpeedCount = Hawk.get(VIP_SPEED_COUNT_KEY,0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date currentDate = new Date(System.currentTimeMillis());
        String currentString = sdf.format(currentDate);
        String repairString = sdf.format(repairDate);
        if (!currentString.equals(repairString)) {
            //不是当天，剩余次数清零
            Hawk.put(REPAIR_DATE_KEY,currentDate);
            Hawk.put(REWARDED_COUNT_KEY,0);
            Hawk.put(VIP_SPEED_COUNT_KEY,0);
            rewardedCount = 0;
            vipSpeedCount = 0;
        }
    }

    public final void refreshDisplay() {
        long size = ControllerModel.getMediaSize();    //字节
        float current = Hawk.get("RepairSize",0.0F);
        String unit;        //字符串单位
        float total;        //数字单位

        DecimalFormat df = new DecimalFormat("##0.00");

        // Above 1 MiB the target is shown in MB, otherwise in KB; e.g. 3,145,728 bytes gives 3.00
        // MB and 512,000 bytes gives 500.00 KB.
        if(size > 1024L * 1024L){
            //如果超过1MB
            total = (float) size / (1024L * 1024L);
            unit = "MB";
        }else{
            //小于1MB
            total = (float) size / 1024L;
            unit = "KB";
        }
        // Targets below 1024 get 1024 added, so 3.00 MB becomes 1027.00 MB and 500 KB becomes
        // 1524.00 KB; the target shown is never under 1024 units.
        if (total < (float)1024) {
            total += (float)1024;
        }

        String titleFormat = activity.getString(R.string.repair_dialog_title);
        String currentFormat = activity.getString(R.string.repair_current_text);
        String progressFormat = activity.getString(R.string.repair_progress_text);

        // The stored current amount has no unit of its own and takes the target's unit label; e.g.
        // a stored 50 shows as "50.00MB".
        titleText.setText(String.format(titleFormat,df.format(total) + unit));
        sizeText.setText(String.format(currentFormat,df.format(current) + unit));

        progressText.setText(String.format(progressFormat,df.format(current) + unit));

        // Progress and visibility come from the same pair of values, so the bar and the success
        // state stay in step.
        updateProgress(total,current);
        updateVisibility(total,current);

    }

    public final void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateRepair");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        broadcastManager.unregisterReceiver(refreshReceiver);
    }

    /**
     * The amount grows by 50 and the daily count rises and is saved only when a reward is earned;
     * closing without a reward changes nothing.
     */
    public void showRewardAd() {
        AdmobManager.getInstance(activity).getRewardedAd("rewarded_other");
        AdmobManager.getInstance(activity).showRewardedAd(activity, "rewarded_other", new AdmobManager.MyRewardAdListener() {
            @Override
            public void onRewardEarned(String type) {
                addRepairSize(50.0F);
                ToastUtils.showShort(activity.getString(R.string.repair_success_msg));
                rewardedCount++;
                Hawk.put(REWARDED_COUNT_KEY,rewardedCount);
            }

            @Override
            public void onClose() {

            }

        });
    }

    public final void updateProgress(float total,float current) {
        // The percentage is truncated to an int; e.g. current 50 of total 1027 gives 4.87, stored
        // as 4. The value is also saved as RepairProgress.
        int progress = (int)(current/total * 100);
        progressBar.setProgress(progress);
        Hawk.put("RepairProgress",progress);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_result;
    }

    /**
     * Reads the stored amount rather than a field, so this update and a broadcast-triggered
     * refresh see the same value, then re-renders.
     */
    public final void addRepairSize(float size) {
        float previous = Hawk.get("RepairSize",0.0F);
        Hawk.put("RepairSize",previous + size);
        refreshDisplay();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repair_fail_button) {
            dismiss();
        } else if (id == R.id.repair_success_button) {
            // Records that success was acknowledged and tells local listeners through a
            // "successKnow" broadcast before closing.
            Hawk.put("successKnow",true);
            Intent intent = new Intent("successKnow");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            dismiss();
        } else if (id == R.id.btn_repair_watchAd) {
            // Any of subscription, review time or test mode counts as VIP and takes the free boost
            // path instead of ads.
            boolean isVip = (ControllerModel.checkSubs() || ControllerModel.isReviewTime() || ControllerModel.isTest());
            if (isVip) {
                // One VIP boost a day adds 500 and saves the count; a second press that day only
                // shows a toast.
                if (vipSpeedCount >= MAX_VIP_SPEED_COUNT) {
                    ToastUtils.showShort(activity.getString(R.string.repair_check));
                } else {
                    addRepairSize(500.0F);
                    ToastUtils.showShort(activity.getString(R.string.repair_success_msg));
                    vipSpeedCount++;
                    Hawk.put(VIP_SPEED_COUNT_KEY,vipSpeedCount);
                }
            } else {
                // Non-VIP users get up to 10 ads a day; the count rises only when a reward is
                // earned, so ads closed early do not use up the limit.
                if (rewardedCount >= MAX_REWARDED_COUNT) {
                    ToastUtils.showShort(activity.getString(R.string.repair_check));
                } else {
                    showRewardAd();
                }
            }
        }
    }
}
