/*
 * Fetches remote settings over HTTP through MyHttpLink and stores the results in ControllerModel,
 * AppConfig and Hawk. A lazily created singleton offers three independent loaders: exchange rates,
 * sent as Base64-encoded JSON, an ads list, and a country list for ad shielding. Each result is
 * stored only inside its StringCallback when the response arrives. Errors in the two ads loaders
 * are ignored, which leaves any earlier values in place.
 */
package com.solrenia.seach.util;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.http.MyHttpLink;
import com.solrenia.seach.model.AdsListBean;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.CurrencyModelBean;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class LoadRemoteUtils {

    /**
     * Created on the first getInstance call.
     */
    public static LoadRemoteUtils instance;

    public static LoadRemoteUtils getInstance() {
        if (instance == null) {
            synchronized (LoadRemoteUtils.class) {
                if (instance == null) {
                    instance = new LoadRemoteUtils();
                }
            }
        }
        return instance;
    }

    public final String TAG = "RemoteUtils";

    /**
     * 设置汇率
     *
     * @param currencyCode 币种
     */
    public void loadExchangeRates(final String currencyCode) {
        // On a network error, the rate for currencyCode falls back to ParseCurrencyUtil's default.
        // An empty response returns without storing anything.
        MyHttpLink.requestExchangeRate(currencyCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                ControllerModel.setExchangeRate(currencyCode, ParseCurrencyUtil.getDefaultRate(currencyCode));
                ParseCurrencyUtil.getDefaultRate(currencyCode);
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null || response.isEmpty()) {
                    return;
                }
                String json = null;
                try {
                    // The body is Base64 text, and a decode failure also stores the default rate.
                    json = new String(Base64.decode(response.getBytes(), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    ControllerModel.setExchangeRate(currencyCode, ParseCurrencyUtil.getDefaultRate(currencyCode));
                    return;
                }

                // Only the first data item is used, and it is stored under the currency that item
                // names, which need not equal currencyCode. A null result or empty data list
                // stores nothing.
                CurrencyModelBean currencyModelBean = GsonUtils.fromJson(json, CurrencyModelBean.class);
                if (currencyModelBean == null || currencyModelBean.getData() == null || currencyModelBean.getData().size() == 0) {
                    return;
                }

                CurrencyModelBean.CurrencyItem currencyItem = currencyModelBean.getData().get(0);

                ControllerModel.setExchangeRate(currencyItem.getCurrency(), currencyItem.getValueNum());
            }
        });
    }

    public void loadAdsList() {
        MyHttpLink.requestAdsList(getClass().getSimpleName(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Any exception from parsing or storing is caught and ignored, so a malformed body
                // leaves the earlier settings unchanged.
                try {
                    AdsListBean adsListBean = new Gson().fromJson(response, AdsListBean.class);
                    List<AdsListBean.Data> dataList = adsListBean.getData();
                    // Only the first entry's fields update the settings, and each one only when it
                    // is non-empty. The whole list is still saved to Hawk under AdsListBean.
                    if (dataList != null && dataList.size() > 0) {

                        String playStorePath = dataList.get(0).getGoogleUrl();
                        String iconUrl = dataList.get(0).getIconUrl();
                        String apkName = dataList.get(0).getApkName();

                        if (!TextUtils.isEmpty(playStorePath)) {
                            AppConfig.setPlayStoreUrl(playStorePath);
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ControllerModel.getInstance().setIconUrl(iconUrl);
                        }
                        if (!TextUtils.isEmpty(apkName)) {
                            ControllerModel.getInstance().setApkName(apkName);
                        }
                        Hawk.put("AdsListBean", dataList);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    public void loadAdsShieldCountries() {
        MyHttpLink.requestAdsShieldCountries("com.game.recycle.bin.restore.data", "G_RestoreData", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    // A null parse result stores nothing, while getData() is passed on as it is.
                    AdsShieldCountry adsShieldCountry = new Gson().fromJson(response, AdsShieldCountry.class);
                    if (adsShieldCountry != null) {
                        ControllerModel.getInstance().setAdsShieldBean(adsShieldCountry.getData());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

}
