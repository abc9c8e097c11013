/*
 * Reads the Play install referrer once the referrer client connects, and records whether the
 * install came from an ad. On an OK setup response, handleInstallReferrer passes the raw referrer
 * to MyHttpLink, reads utm_source and utm_campaign with getQueryParam, stores the ad flag and
 * source through AppConfig and logs a Firebase event; each callback path ends the client's
 * connection. Callbacks arrive only after startConnection has been called on the client with this
 * listener.
 */
package com.solrenia.seach.callbcak;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.hd.whale.common.track.FirebaseManager;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.http.MyHttpLink;

public class AppReferrerUserCallback implements InstallReferrerStateListener {


    public final InstallReferrerClient installReferrerClient;

    public AppReferrerUserCallback(InstallReferrerClient installReferrerClient) {
        this.installReferrerClient = installReferrerClient;
    }


    // Value of a key in an '&'-separated query string: "" for a key without value, null if the key is absent.
    @Nullable
    public static String getQueryParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return null;
        }

        int len = url.length();
        int start = 0;

        while (true) {
            int amp = url.indexOf('&', start);
            int end = amp != -1 ? amp : len;
            int eq = url.indexOf('=', start);
            // The key ends at the first '=' inside this segment; an '=' found past the segment's
            // end belongs to a later pair, so in "a&b=1" the segment "a" is a key with no value.
            int keyEnd = eq <= end && eq != -1 ? eq : end;
            // Keys match exactly and case-sensitively, and the first match wins. Trace
            // "utm_source=google&gclid=abc" with "gclid": the first key is 10 chars long and is
            // skipped, start becomes 18, '=' sits at 23, so the key is 5 long and the result is
            // substring(24, 27), "abc", not URL-decoded.
            if (keyEnd - start == param.length() && url.regionMatches(start, param, 0, param.length())) {
                if (keyEnd == end) {
                    return "";
                }
                return url.substring(keyEnd + 1, end);
            }

            if (amp == -1) {
                return null;
            }
            start = amp + 1;
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Response codes other than OK only end the connection.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                handleInstallReferrer();
                break;
            default:
                installReferrerClient.endConnection();
                break;
        }
    }

    public final void handleInstallReferrer() {
        try {

            String url = installReferrerClient.getInstallReferrer().getInstallReferrer();
            MyHttpLink.setInstallReferrer(url);
            String source = getQueryParam(url, "utm_source");
            // Google ads click ids, or a Facebook/Instagram app campaign, mark the install as coming from an ad
            boolean isAdSource = false;
            // A plain substring test over the whole referrer, so these names match in any key or
            // value.
            if (url.contains("gclid") || url.contains("gbraid")) {
                isAdSource = true;
            } else if (!TextUtils.isEmpty(source) && (source.contains("facebook") || source.contains("instagram"))) {
                String campaign = getQueryParam(url, "utm_campaign");
                if (!TextUtils.isEmpty(campaign)) {
                    isAdSource = campaign.equalsIgnoreCase("fb4a") || campaign.equalsIgnoreCase("ig4a");
                    source = campaign.equalsIgnoreCase("fb4a") ? "facebook" : "instagram";
                }
            }

            AppConfig.setFromAd(isAdSource);
            // A missing or empty utm_source leaves the stored source as it was, so
            // getInstallSource keeps its default.
            if (!TextUtils.isEmpty(source)) {
                AppConfig.setInstallSource(source);
            }
            FirebaseManager.getInstance().logEvent("install_referrer", isAdSource ? "AdSource" : "Organic");
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and a RemoteException, so the service is released once the
            // read is done.
            installReferrerClient.endConnection();
        }

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        installReferrerClient.endConnection();
    }
}
