/*
 * Walks folders for the scan and list screens, classifies files by lowercased extension against
 * fixed photo and video sets, compares and reads streams exactly, and copies recovered files into
 * ControllerModel.recoverPath. scanFiles pushes each file to a FileFilter used as a callback and
 * obeys ControllerModel's stop flag, while listFiles collects the filter's matches and ignores
 * that flag. All the save methods end in one copy routine that picks a free name and, when given a
 * context, tells the media scanner about the copy.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.FileUtils;
import com.solrenia.seach.model.ControllerModel;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * File walks, media types by extension, and saving recovered files to ControllerModel.recoverPath.
 */
public class MyFileUtils {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v", "ts"));

    /**
     * Hands every file under path to the filter, descending into folders when recursive, until
     * ControllerModel's stop flag stops the running scan (a flag left set after it has no effect).
     */
    public static void scanFiles(String path, FileFilter filter, boolean recursive) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a path that is not a readable folder, and the walk then ends
        // here quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked before every entry; when a nested call returns early, the parent's next
            // check also returns, so the whole walk unwinds.
            if (ControllerModel.isStop() && MyScanUtils.getInstance().isScanning()) {
                return;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    scanFiles(file.getPath(), filter, true);
                }
            } else {
                // The filter's result is ignored, because here the filter serves as a per-file
                // callback.
                filter.accept(file);
            }
        }
    }

    /**
     * The files under root that filter accepts, in its sub-folders too when recursive; null when
     * root cannot be listed.
     */
    public static List<File> listFiles(File root, FileFilter filter, boolean recursive) {
        File[] files = root.listFiles();
        if (files == null) {
            return null;
        }
        List<File> found = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                // A sub-folder that can't be listed returns null and adds nothing; when the walk
                // is not recursive, folders are skipped.
                List<File> inside = recursive ? listFiles(file, filter, true) : null;
                if (inside != null) {
                    found.addAll(inside);
                }
            } else if (filter.accept(file)) {
                found.add(file);
            }
        }
        return found;
    }

    /**
     * The files and folders in path, or null when it cannot be listed.
     */
    public static File[] listFiles(String path) {
        return new File(path).listFiles();
    }

    /**
     * Whether the two files hold the same bytes.
     */
    public static boolean isSameFile(File file1, File file2) throws IOException {
        // Unequal lengths settle the comparison without opening either file.
        if (file1.length() != file2.length()) {
            return false;
        }
        try (InputStream in1 = new BufferedInputStream(new FileInputStream(file1));
             InputStream in2 = new BufferedInputStream(new FileInputStream(file2))) {
            int b;
            do {
                b = in1.read();
                // Since the lengths match, both streams end at the same point, and -1 from both
                // ends the loop with a match; for example, two 3-byte files compare 3 bytes, then
                // -1 against -1.
                if (b != in2.read()) {
                    return false;
                }
            } while (b != -1);
            return true;
        }
    }

    /**
     * Reads exactly len bytes into buffer at offset, failing at an early end of the stream.
     */
    public static void readFully(InputStream in, byte[] buffer, int offset, int len) throws IOException {
        while (len > 0) {
            // read may return fewer bytes than asked for; for example, with len 10, a first read
            // of 4 moves offset by 4 and the next read asks for the other 6.
            int read = in.read(buffer, offset, len);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            len -= read;
        }
    }

    /**
     * Skips exactly n bytes, failing at an early end of the stream.
     */
    public static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            // skip may return 0 before the end, so one byte is read to tell the two cases apart:
            // -1 means the end, and anything else counts as one byte skipped.
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    public static boolean isImageFile(File file) {
        return IMAGE_EXTENSIONS.contains(extension(file));
    }

    public static boolean isVideoFile(File file) {
        return VIDEO_EXTENSIONS.contains(extension(file));
    }

    /**
     * A video still being written, e.g. "clip.mp4.tmp".
     */
    public static boolean isVideoTmpFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Locale.ROOT keeps the lowercasing the same on every device. The last four characters,
        // ".tmp", are cut off and the extension left behind is checked, so "CLIP.MP4.TMP" matches
        // and "clip.tmp" does not.
        return name.endsWith(".tmp") && VIDEO_EXTENSIONS.contains(FileUtils.getFileExtension(name.substring(0, name.length() - 4)));
    }

    /**
     * 0 photo, 1 video, 2 anything else.
     */
    public static int getFileType(File file) {
        // Photo is checked before video, but the two sets share no extension, so the order doesn't
        // change the result.
        if (isImageFile(file)) {
            return 0;
        }
        return isVideoFile(file) ? 1 : 2;
    }

    /**
     * The type of the file at path, named by its extension.
     */
    public static FileType getFileType(String path) {
        // The extension keeps its case here, unlike extension(): "a.MP4" gives "MP4".
        return new FileType(FileUtils.getFileExtension(path));
    }

    /**
     * A file type: its value is the extension, e.g. "mp4".
     */
    public static class FileType {
        private final String value;

        public FileType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String savePhotoToAlbum(Context context, String src) {
        // Photos and videos take the same path and pass the context, so the media scanner learns
        // of the copy.
        return saveToRecovered(context, src);
    }

    public static String saveVideoToAlbum(Context context, String src) {
        return saveToRecovered(context, src);
    }

    public static String saveOtherFile(String src) {
        // Passes no context, so documents are copied without a media scan.
        return saveToRecovered(null, src);
    }

    /**
     * Copies src into the recovered folder under a name not taken there, and lets the media store
     * know of it. Returns the folder, or "" when the copy failed.
     */
    private static String saveToRecovered(Context context, String src) {
        File source = new File(src);
        File folder = new File(ControllerModel.recoverPath);
        String name = FileUtils.getFileNameNoExtension(source);
        String extension = FileUtils.getFileExtension(source);
        // A file with no extension gets no trailing dot.
        String suffix = extension.isEmpty() ? "" : "." + extension;
        File dest = new File(folder, name + suffix);
        // Counts up until a name is free: with "a.jpg" and "a_1.jpg" already there, the copy
        // becomes "a_2.jpg".
        for (int i = 1; dest.exists(); i++) {
            dest = new File(folder, name + "_" + i + suffix);
        }
        if (!FileUtils.copy(source, dest)) {
            return "";
        }
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
        }
        // Returns the folder, not the new file's path, so callers don't learn which numbered name
        // was chosen.
        return folder.getPath();
    }

    private static String extension(File file) {
        // Lowercased so that "IMG.JPG" matches the lowercase sets; Locale.ROOT avoids locale rules
        // such as the Turkish dotless i.
        return FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT);
    }
}
