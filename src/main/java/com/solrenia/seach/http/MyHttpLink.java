/*
 * Sends the app's four requests through OkHttpUtils. Each call builds its URL from getBaseUrl()
 * plus a fixed path and adds its query or form parameters. The answer goes to the caller's
 * StringCallback, except for the referrer report, which passes none.
 */
package com.solrenia.seach.http;

import com.blankj.utilcode.util.Utils;
import com.solrenia.seach.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The app's requests to its server. The server's address is R.string.remote_server_url, or the
 * system property {@link #URL_PROPERTY} when that is set.
 */
public class MyHttpLink {

    public static final String URL_PROPERTY = "remote.server.url";

    /**
     * The property is read on every call, so setting it later changes the next request. Paths are
     * appended with no separator, so the base must end with a slash.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url != null ? url : Utils.getApp().getString(R.string.remote_server_url);
    }

    /** Answers Base64 text of a CurrencyModelBean's JSON. */
    public static void requestExchangeRate(String currencyCode, StringCallback callback) {
        OkHttpUtils.get().url(getBaseUrl() + "exchangeRate").addParams("currency", currencyCode)
                .build().execute(callback);
    }

    /** Answers an AdsListBean's JSON. */
    public static void requestAdsList(String tag, StringCallback callback) {
        // Tagging the request lets calls that share the tag be cancelled together.
        OkHttpUtils.get().url(getBaseUrl() + "adsList").tag(tag).build().execute(callback);
    }

    /** Answers an AdsShieldCountry's JSON. */
    public static void requestAdsShieldCountries(String packageName, String channel, StringCallback callback) {
        OkHttpUtils.get().url(getBaseUrl() + "adsShieldCountries").addParams("packageName", packageName)
                .addParams("channel", channel).build().execute(callback);
    }

    /** Reports the install referrer; the answer is not read. */
    public static void setInstallReferrer(String referrer) {
        // Sent as a POST form parameter, unlike the GET queries above.
        OkHttpUtils.post().url(getBaseUrl() + "installReferrer").addParams("referrer", referrer)
                .build().execute(null);
    }
}
