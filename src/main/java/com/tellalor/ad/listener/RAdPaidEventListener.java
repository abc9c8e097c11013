package com.tellalor.ad.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.hd.whale.common.track.FirebaseManager;
import com.orhanobut.hawk.Hawk;
import com.tellalor.ad.FirebaseRemoteConfigHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 广告收益事件监听器
 * 
 * <p>用于在广告展示时捕获收益信息，并上报到 Firebase Analytics。
 * 
 * <h3>收益上报流程</h3>
 * <ol>
 *   <li>AdMob 广告展示后触发 onPaidEvent 回调</li>
 *   <li>构建收益 Bundle 包含：广告格式、币种、金额、精度类型</li>
 *   <li>上报 Ad_Impression_revenue 事件</li>
 *   <li>累计总收益，达到里程碑时额外上报 ltv_revenue 事件</li>
 * </ol>
 * 
 * <h3>LTV 里程碑（累计金额，单位为币种）</h3>
 * <ul>
 *   <li>001: 0.01</li>
 *   <li>002: 0.02</li>
 *   <li>003: 0.03</li>
 *   <li>004: 0.04</li>
 *   <li>005: 0.05</li>
 *   <li>001_d8 / 002_d8: 按 80% 收益累计的 0.01 / 0.02</li>
 * </ul>
 * 
 * <h3>使用示例</h3>
 * <pre>
 * ad.setOnPaidEventListener(new RAdPaidEventListener("reward"));
 * </pre>
 */
public class RAdPaidEventListener implements OnPaidEventListener {
    
    public static final String TAG = "AdPaidEventListener";

    /** 广告格式：banner, native, interstitial, reward 等 */
    public final String adFormat;

    /**
     * 构造收益监听器
     * 
     * @param adFormat 广告格式标识
     */
    public RAdPaidEventListener(String adFormat) {
        this.adFormat = adFormat;
    }
    
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        reportRevenue(adValue, adFormat);
    }
    
    /**
     * 上报收益到 Firebase
     * 
     * @param adValue  广告价值对象
     * @param adFormat 广告格式
     */
    public final void reportRevenue(AdValue adValue, String adFormat) {
        // AdValue amounts are in micros: 1,000,000 micros is one currency unit.
        long value = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        int precisionType = adValue.getPrecisionType();

        Bundle bundle = new Bundle();
        bundle.putString("ad_format", adFormat);
        bundle.putString("currency", currencyCode);
        // Only this field is converted to currency units; precisionType is sent as a string.
        bundle.putDouble("value", toCurrencyValue(value));
        bundle.putString("precisionType", String.valueOf(precisionType));

        // recordLtv receives the raw micros, not the converted amount.
        FirebaseRemoteConfigHelper.getInstance().recordLtv(value);
        FirebaseManager.getInstance().logEvent("Ad_Impression_revenue", bundle);

        // Thresholds are in micros: 10 * 1000 = 10,000 micros = 0.01 units, up to 50,000 = 0.05.
        final long total_value_10   = 10L  * 1000;
        final long total_value_20   = 20L  * 1000;
        final long total_value_30 = 30L  * 1000;
        final long total_value_40  = 40L  * 1000;
        final long total_value_50      = 50L  * 1000;
        reportLtvRevenue(value, total_value_10, "001", currencyCode);
        reportLtvRevenue(value, total_value_20, "002", currencyCode);
        reportLtvRevenue(value, total_value_30, "003", currencyCode);
        reportLtvRevenue(value, total_value_40, "004", currencyCode);
        reportLtvRevenue(value, total_value_50, "005", currencyCode);

        // The d8 tiers accumulate 80% of each payment, truncated to whole micros; e.g. 25,000
        // micros adds 20,000.
        long newValue = (long) (value * 0.8);
        reportLtvRevenue(newValue, total_value_10, "001_d8", currencyCode);
        reportLtvRevenue(newValue, total_value_20, "002_d8", currencyCode);
    }

    public final double roundRevenue(double revenue) {
        // Rounds to two decimals with HALF_DOWN; e.g. 13,000 micros becomes 0.013 and is reported
        // as 0.01.
        BigDecimal bigDecimal = new BigDecimal(revenue / 1000000)
                .setScale(2, RoundingMode.HALF_DOWN);
        return bigDecimal.doubleValue();
    }

    public final double toCurrencyValue(double revenue) {
        // Unrounded conversion; e.g. 13,000 micros gives 0.013.
        return new BigDecimal(revenue / 1000000).doubleValue();
    }

    public final void reportLtvRevenue(long value, long maxValue, String tier, String currencyCode) {
        // Each tier keeps its own running total in Hawk under "total_ad_value" plus tier, so the
        // plain and d8 tiers never share a total.
        final String key = "total_ad_value" + tier;
        long total = value + Hawk.get(key, 0L);

        // On reaching maxValue the event fires once and the total resets to 0, dropping any
        // surplus; e.g. 8,000 + 5,000 = 13,000 fires the 0.01 tier and stores 0.
        if (total >= maxValue) {
            Bundle bundle = new Bundle();
            double totalCurrency = toCurrencyValue(total);

            bundle.putDouble("Similar_Value", roundRevenue(total));
            bundle.putDouble("value", totalCurrency);
            bundle.putString("currency", currencyCode);

            // 标准化事件上报
            FirebaseManager firebaseManager = FirebaseManager.getInstance();
            // Only tier 001 uses the bare name ltv_revenue; the others get a suffix, e.g.
            // ltv_revenue002 or ltv_revenue001_d8.
            if ("001".equals(tier)) {
                firebaseManager.logEvent("ltv_revenue", bundle);
            } else {
                // 其他档位在事件名后追加档位后缀
                firebaseManager.logEvent("ltv_revenue" + tier, bundle);
            }

            Hawk.put(key, 0L);
        } else {
            Hawk.put(key, total);
        }
    }
}
