package com.solrenia.seach.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jaeger.library.StatusBarUtil;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.InterstitialInfo;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base for the app's activities. When isInterstitialEnabled() is true, back navigation through
 * onBackPressedSupport() may show the "insert_back" interstitial first.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * 是否启用插页广告（默认关闭）。
     */
    public boolean isInterstitialEnabled() {
        return false;
    }

    /**
     * The system back: onBackAction(), then onBack(), then showInterstitialOnExit() and the leave
     * through onBackPressedSupport(). Each step may be overridden, and an override that does not
     * call super stops the leave there.
     */
    @Override
    public void onBackPressed() {
        onBackAction();
    }

    public void onBackAction() {
        onBack();
    }

    public void onBack() {
        showInterstitialOnExit();
        onBackPressedSupport();
    }

    /**
     * An ad shown as the screen is left; none by default.
     */
    public void showInterstitialOnExit() {
    }

    @Override
    public void onBackPressedSupport() {
        // With ads enabled and an interstitial available, super.onBackPressedSupport() is deferred
        // to the ad listener instead of running here. With no interstitial info it runs at once.
        if (isInterstitialEnabled()) {
            InterstitialInfo info = AdmobManager.getInstance(this).getInterstitialInfo("insert_back");
            if (info == null) {
                super.onBackPressedSupport();
            } else {
                AdmobManager.getInstance(this).showInterstitialWithListener(this, info, ad -> backAfterAd(ad));
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * 广告播放后处理事件
     *
     * @param ad 插页广告
     */
    public final void backAfterAd(InterstitialAd ad) {
        super.onBackPressedSupport();
    }

    /**
     * 广告播放后处理事件
     *
     * @param intent 要启动的 Intent
     * @param ad     插页广告
     */
    public final void startActivityAfterAd(Intent intent, InterstitialAd ad) {
        startActivity(intent);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色值
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * Starts the intent at once when insertKey has no interstitial info. Otherwise the start is
     * deferred until the ad listener fires.
     */
    public void launchIntentWithAd(@NonNull Intent intent, String insertKey) {
        InterstitialInfo info = AdmobManager.getInstance(this).getInterstitialInfo(insertKey);
        if (info == null) {
            startActivity(intent);
        } else {
            AdmobManager.getInstance(this).showInterstitialWithListener(this, info, ad -> startActivityAfterAd(intent, ad));
        }
    }


    public void replaceFragment(int containerId, @NonNull Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void launchClassWithAd(@NonNull Class<?> targetClass, String insertKey) {
        launchIntentWithAd(new Intent(this, targetClass), insertKey);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the same "insert_back" key that onBackPressedSupport() later looks up. It only
        // does so when ads are enabled.
        if (isInterstitialEnabled()) {
            AdmobManager.getInstance(this).refreshAds("insert_back");
        }
    }
}
