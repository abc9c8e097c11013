package com.tellalor.restore.utils;

import java.io.Closeable;
import java.io.IOException;

public class AutoClose {

    /** Closes what is given, if anything, and keeps any failure to itself. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
