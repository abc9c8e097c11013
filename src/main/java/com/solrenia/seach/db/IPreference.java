/*
 * Declares the settings store the app codes against. It offers single typed reads, a generic read
 * steered by DataType, an untyped write, bulk put, remove and clear, and string lists kept under
 * one key. Callers get an instance only through Factory, so every caller reads and writes through
 * the same PreferenceImpl.
 */
package com.solrenia.seach.db;

import android.content.Context;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's key-value settings.
 */
public interface IPreference {

    /** The stored types getValue reads. */
    enum DataType {
        INTEGER, LONG, FLOAT, BOOLEAN, STRING, STRING_SET
    }

    <T> void putAll(Map<String, T> map);

    <T> T getValue(String key, DataType type);

    void putValue(String key, Object value);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    Set<String> getStringSet(String key);

    String getString(String key);

    Map<String, ?> getAll();

    void removeAll(String[] keys);

    void removeAll(List<String> keys);

    void remove(String key);

    boolean contains(String key);

    void clear();

    void putStringList(String key, List<String> stringList);

    List<String> getStringList(String key);

    void putSortedStringSet(String key, List<String> stringList, Comparator<String> comparator);

    /**
     * Callers depend on the interface only, so the implementation behind getInstance can change
     * without touching them.
     */
    class Factory {

        /** The shared settings of the process. */
        public static IPreference create(Context context) {
            return PreferenceImpl.getInstance(context);
        }
    }
}
