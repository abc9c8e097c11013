/*
 * One-line delegate to the utilcode library's quiet close, used here on readers, streams and
 * channels.
 */
package com.tellalor.restore.utils;

import com.blankj.utilcode.util.CloseUtils;

import java.io.Closeable;

public class AutoClose {

    /**
     * Closes closeable, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        CloseUtils.closeIOQuietly(closeable);
    }
}
