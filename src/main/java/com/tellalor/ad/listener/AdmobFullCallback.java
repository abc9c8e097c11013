/*
 * Adapts AdMob's full-screen content callbacks to the project's handle* hooks, each of which is
 * empty by default. Subclasses override only the hooks they need. Click and impression first log
 * an "ad_click" or "ad_show" event through the shared FirebaseManager, tagged with the position
 * given at construction, and only then call the hook.
 */
package com.tellalor.ad.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.hd.whale.common.track.FirebaseManager;

/**
 * AdMob 全屏广告内容回调监听器
 * - 汇总 {@link FullScreenContentCallback} 里常用的回调为空实现，避免每个子类都要 override
 * - 提供统一的埋点（曝光 {@code ad_show}、点击 {@code ad_click}，上报 {@link FirebaseManager}）
 * - 子类请通过 {@link #handleClick()} / {@link #handleImpression()} / {@link #handleShown()} /
 *   {@link #handleClose()} / {@link #handleShowError(AdError)} 扩展自定义行为
 */
public abstract class AdmobFullCallback extends FullScreenContentCallback implements BaseAdListener {

    /**
     * Fixed per instance and sent with every logged click and impression.
     */
    public final String adPosition;
    public final FirebaseManager firebaseManager = FirebaseManager.getInstance();

    public AdmobFullCallback(String adPosition) {
        this.adPosition = adPosition;
    }

    // ==================== 通用埋点：统一在基类上报，避免每个子类重复 ====================

    @Override
    public void onAdClicked() {
        // The event is logged before handleClick runs, so it is recorded whatever a subclass hook
        // does.
        firebaseManager.logAdEvent("ad_click", adPosition);
        handleClick();
    }

    @Override
    public void onAdImpression() {
        firebaseManager.logAdEvent("ad_show", adPosition);
        handleImpression();
    }

    /**
     * Dismissal, show failure and shown only forward to their hooks and log nothing.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        handleClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        handleShowError(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        handleShown();
    }

    // ==================== 子类可覆盖的钩子 ====================

    @Override
    public void handleClick() { }

    @Override
    public void handleClose() { }

    @Override
    public void handleImpression() { }

    /**
     * Empty by default, so a show failure passes silently unless a subclass overrides this.
     */
    public void handleShowError(@NonNull AdError adError) { }

    public void handleShown() { }
}
