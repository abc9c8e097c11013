// Replacement for MMKV (com.tencent.mmkv): the library is served, but its native library does not
// load on the JVM. Only what MediaHandler calls, kept in SharedPreferences; the app reads and writes
// its stores from its own process only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Must come before any store is opened. */
    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    /** The store named id; mode is accepted as given. */
    public static MMKV mmkvWithID(String id, int mode) {
        // Ignores mode, unlike MMKV, where MULTI_PROCESS_MODE lets processes share one store; here
        // each store is private preferences.
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }
}
