// Replacement for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// The config server can't be had: fetchAndActivate activates the values of the data file
// remote-config.json beside this class, as the server's answer would be. A value that is a JSON
// object in the file is served as its JSON text, as the console serves a JSON parameter.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** Replaced whole on each activation, never changed in place. */
    private volatile Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are ignored, so no minimum fetch interval applies and every fetchAndActivate
     * re-reads the file, unlike the library, which serves cached values within the interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes with whether the fetched values changed the active ones; fails if none can be read. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote-config.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    /**
     * Maps keys to strings here, whereas the library maps them to FirebaseRemoteConfigValue.
     */
    public Map<String, String> getAll() {
        return new HashMap<>(active);
    }

    public String getString(String key) {
        return active.getOrDefault(key, "");
    }

    /** The value as a number, or 0 when it is missing or not a number. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
