/*
 * A callback to restore one file, given its position, path and type.
 */
package com.solrenia.seach.callbcak;

/**
 * Told to restore the file at position, once its recovery is unlocked.
 */
public interface RestoreCallback {
    void onRestore(int position, String path, String type);
}
