// Replacement for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// There is no config server: the active values are the in-app defaults, and this app sets none, so
// fetchAndActivate completes at once with nothing new and every getter answers its empty value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Map<String, String> getAll() {
        return new HashMap<>();
    }

    public String getString(String key) {
        return "";
    }

    public double getDouble(String key) {
        return 0;
    }
}
