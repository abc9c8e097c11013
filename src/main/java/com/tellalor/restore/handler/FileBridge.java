/*
 * Keeps read-only descriptors in a static map so a file's content can be copied out later, even
 * after its path is gone. open registers a descriptor and returns its number, copy reads through
 * it by that number, and close removes and closes it. copy fails unless open returned that number
 * and close has not yet run for it. getResLimit reports how many descriptors the process may hold,
 * which bounds how many files open can keep. The map is concurrent, so the calls may come from
 * different threads.
 */
package com.tellalor.restore.handler;

import android.os.ParcelFileDescriptor;

import com.tellalor.restore.utils.AutoClose;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Open, copy and close by file descriptor. A file held open here can still be read after it is
 * deleted: its data stays on disk until the last descriptor on it is closed.
 */
public class FileBridge {

    /** The open descriptors of this process, each read through a channel that owns it. */
    private static final ConcurrentHashMap<Integer, FileChannel> openFiles = new ConcurrentHashMap<>();

    /**
     * The soft limit of open files of this process ("Max open files" in /proc/self/limits), or 0
     * when it cannot be read.
     */
    public static long getResLimit() {
        BufferedReader reader = null;
        try {
            // Each line names a limit followed by its soft and hard values and a unit; the first
            // number after the label is the soft one.
            reader = new BufferedReader(new FileReader("/proc/self/limits"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Max open files")) {
                    // e.g. "Max open files            32768                32768                files"
                    return Long.parseLong(line.substring("Max open files".length()).trim().split("\\s+")[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            AutoClose.closeQuietly(reader);
        }
        return 0;
    }

    /**
     * Opens the file for reading and keeps it open.
     *
     * @return its descriptor, or -1 when it cannot be opened
     */
    public static int open(String path) {
        try {
            // The channel owns the ParcelFileDescriptor, so closing the channel later also
            // releases the descriptor. The raw fd number serves as the map key.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            int fd = pfd.getFd();
            openFiles.put(fd, new ParcelFileDescriptor.AutoCloseInputStream(pfd).getChannel());
            return fd;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Copies size bytes from the start of the open file to dstPath. Reads go by position, so the
     * descriptor's own offset is never moved and the same file can be copied again.
     */
    public static boolean copy(int fd, String dstPath, long size) {
        FileChannel in = openFiles.get(fd);
        if (in == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            // A 64 KiB heap buffer, whose backing array is written straight to the output.
            ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
            long position = 0;
            while (position < size) {
                buffer.clear();
                // The limit trims the last read to the bytes still wanted; for example, size
                // 100000 reads 65536 and then 34464.
                buffer.limit((int) Math.min(buffer.capacity(), size - position));
                int read = in.read(buffer, position);
                // A read of 0 or -1 means the file is shorter than size; the loop stops and the
                // final comparison reports failure.
                if (read <= 0) {
                    break;
                }
                out.write(buffer.array(), 0, read);
                position += read;
            }
            // True only when exactly size bytes were written.
            return position == size;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The output is closed in every case, but the source channel stays open for later
            // copies.
            AutoClose.closeQuietly(out);
        }
    }

    public static void close(int fd) {
        // Removing before closing means a second close of the same number finds nothing and does
        // nothing.
        AutoClose.closeQuietly(openFiles.remove(fd));
    }
}
