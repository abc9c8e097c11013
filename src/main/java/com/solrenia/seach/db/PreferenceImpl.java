/*
 * Stores app settings in one private SharedPreferences file behind IPreference. Writes choose the
 * editor method by each value's runtime class. Reads choose the getter by a DataType switch that
 * supplies fixed defaults. Multi-key writes and removals share one editor and end with apply. A
 * single shared instance is created on the first getInstance call, and the file name given to that
 * first call sticks: a later call with a different name still returns the first store. String
 * lists are saved as string sets, so duplicates collapse and order is not kept.
 */
package com.solrenia.seach.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class PreferenceImpl implements IPreference {

    /**
     * Guards the null check in both getInstance overloads; initInstance also synchronizes on the
     * class.
     */
    public static final Object LOCK = new Object();

    public static final String DEFAULT_NAME = "shared_preferences";

    /**
     * Set at most once, by initInstance, and never replaced afterwards.
     */
    public static IPreference instance;

    public SharedPreferences preferences;

    public PreferenceImpl(Context context) {
        preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public PreferenceImpl(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized void initInstance(Context context, String name) {
        // initInstance is public, so it repeats the null check for callers that bypass
        // getInstance.
        if (instance == null) {
            instance = new PreferenceImpl(context, name);
        }
    }

    public static IPreference getInstance(Context context) {
        synchronized (LOCK) {
            // Example: getInstance(ctx, "a") followed by getInstance(ctx, "b") returns the store
            // backed by file "a".
            if (instance == null) {
                initInstance(context, DEFAULT_NAME);
            }
        }

        return instance;
    }

    public static IPreference getInstance(Context context, String name) {
        synchronized (LOCK) {
            if (instance == null) {
                initInstance(context, name);
            }
        }

        return instance;
    }

    @Override
    public <T> void putAll(@NonNull Map<String, T> map) {
        // One editor for the whole map, so all entries are applied in one batch; apply updates
        // memory now and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, T> entry : map.entrySet()) {
            writeValue(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public final void writeValue(@NonNull SharedPreferences.Editor editor, String key, Object value) {
        // A null key is skipped without error.
        if (key != null) {
            // Only Integer, Long, Boolean, Float, Set and String are written; anything else,
            // including Double and null, is dropped silently. For example, putValue("k", 2.5)
            // stores nothing because 2.5 boxes to Double.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                // Treats any Set as a set of strings.
                editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getValue(@Nullable String key, @NonNull DataType type) {
        // The cast is unchecked; the caller's T must match the DataType, or the mismatch surfaces
        // where the result is used.
        return (T) readValue(key, type);
    }

    @Nullable
    public final Object readValue(@Nullable String key, @NonNull DataType type) {
        Object out;

        // Defaults for an absent key are -1 for the numeric types, false for BOOLEAN and null for
        // STRING and STRING_SET. So a stored -1 and a missing int key read the same. Reading a key
        // stored under another type makes SharedPreferences throw ClassCastException.
        switch (type) {
            case INTEGER:
                out = preferences.getInt(key, -1);
                break;
            case LONG:
                out = preferences.getLong(key, -1L);
                break;
            case FLOAT:
                out = preferences.getFloat(key, -1f);
                break;
            case BOOLEAN:
                out = preferences.getBoolean(key, false);
                break;
            case STRING:
                out = preferences.getString(key, null);
                break;
            case STRING_SET:
                out = preferences.getStringSet(key, null);
                break;
            default:
                out = null;
        }

        return out;
    }

    @Override
    public void putValue(@NonNull String key, @Nullable Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        writeValue(editor, key, value);
        editor.apply();
    }

    @Override
    public int getInt(@Nullable String key) {
        // The INTEGER branch never yields null, so unboxing always has a value; the same holds for
        // the long, float and boolean getters below.
        return (int) getValue(key, DataType.INTEGER);
    }

    @Override
    public long getLong(@Nullable String key) {
        return (long) getValue(key, DataType.LONG);
    }

    @Override
    public float getFloat(@Nullable String key) {
        return (float) getValue(key, DataType.FLOAT);
    }

    @Override
    public boolean getBoolean(@Nullable String key) {
        return (boolean) getValue(key, DataType.BOOLEAN);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(@Nullable String key) {
        // Null when the key is absent.
        return getValue(key, DataType.STRING_SET);
    }

    @Nullable
    @Override
    public String getString(@Nullable String key) {
        return getValue(key, DataType.STRING);
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns whatever map SharedPreferences gives back, covering every key in this file.
        return preferences.getAll();
    }

    @Override
    public void removeAll(@NonNull String[] keys) {
        // Arrays.asList wraps the array so both overloads share the single-editor loop.
        removeAll(Arrays.asList(keys));
    }

    @Override
    public void removeAll(@NonNull List<String> keys) {
        // All removals are collected on one editor and applied once.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void remove(@Nullable String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void clear() {
        // Removes every key in this preferences file, not only the keys this class wrote.
        preferences.edit().clear().apply();
    }

    @Override
    public void putStringList(@Nullable String key, @NonNull List<String> stringList) {
        // Sorting happens through a TreeSet, which also drops duplicates: ["b","a","b"] is stored
        // as {"a","b"}.
        putSortedStringSet(key, stringList,new ComparatorImpl());
    }

    /**
     * 获取List; empty for a key never stored.
     */
    @Override
    public List<String> getStringList(@Nullable String key) {
        Set<String> stringSet = getStringSet(key);
        List<String> stringList = new ArrayList<>();
        if (stringSet == null) {
            return stringList;
        }
        // The list follows the iteration order of the set SharedPreferences returns, which need
        // not match the sorted order used when saving.
        for (String s : stringSet) {
            stringList.add(s);
        }
        return stringList;
    }

    @Override
    public void putSortedStringSet(@Nullable String key,@NonNull List<String> stringList, @NonNull Comparator<String> comparator) {
        // The TreeSet treats strings that compare as 0 as duplicates, and ComparatorImpl throws
        // NullPointerException on a null element.
        Set<String> sortedSet = new TreeSet<>(comparator);
        for (String string : stringList) {
            sortedSet.add(string);
        }
        // The string set is written directly with its own editor, bypassing writeValue.
        preferences.edit().putStringSet(key,sortedSet).apply();
    }

    /**
     * 按字符串自然顺序比较
     */
    public class ComparatorImpl implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            // Comparison is by UTF-16 code unit, so "B" sorts before "a".
            return o1.compareTo(o2);
        }
    }
}
