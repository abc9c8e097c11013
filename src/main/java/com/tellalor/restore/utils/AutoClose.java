package com.tellalor.restore.utils;

import java.io.Closeable;
import java.io.IOException;

public class AutoClose {

    /**
     * Closes closeable, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with it
        }
    }
}
