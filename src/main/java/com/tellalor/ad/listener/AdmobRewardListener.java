/*
 * Adapts the ads SDK's reward callback to the abstract onUserEarned. It carries the position given
 * at construction, so the subclass can tell which placement paid out.
 */
package com.tellalor.ad.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Reward callback of a rewarded ad shown at adPosition.
 */
public abstract class AdmobRewardListener implements OnUserEarnedRewardListener {

    public final String adPosition;

    public AdmobRewardListener(String adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        onUserEarned(rewardItem);
    }

    public abstract void onUserEarned(@NonNull RewardItem rewardItem);
}
