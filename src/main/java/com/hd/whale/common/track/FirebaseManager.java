/*
 * Event tracking for the app as a single shared instance. All the logEvent overloads and
 * logAdEvent end in logEvent(String, Bundle), which writes the event and its parameters to the
 * Android log under the tag FirebaseManager.
 */
package com.hd.whale.common.track;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's event tracking. Firebase Analytics is not part of this build, so events go to the log.
 */
public class FirebaseManager {

    private static final String TAG = "FirebaseManager";
    private static final FirebaseManager INSTANCE = new FirebaseManager();

    public static FirebaseManager getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event) {
        // The cast chooses the Bundle overload; a bare null would be ambiguous between the String
        // and Bundle versions.
        logEvent(event, (Bundle) null);
    }

    public void logEvent(String event, String value) {
        Bundle bundle = new Bundle();
        // A single value goes into the bundle under the key "value", so logEvent("open", "home")
        // logs "open" followed by the bundle holding value=home.
        bundle.putString("value", value);
        logEvent(event, bundle);
    }

    public void logEvent(String event, Bundle params) {
        // With no params, only the event name is logged; otherwise a space and the bundle's text
        // are appended.
        Log.i(TAG, event + (params == null ? "" : " " + params));
    }

    public void logAdEvent(String event, String adPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_position", adPosition);
        logEvent(event, bundle);
    }
}
