/*
 * Collects static helpers that download a video to external storage, fill MediaStore rows, and
 * check the locale's country against two country lists from ControllerModel. Others mask or test
 * strings, copy images and videos into Pictures or the app's save directory, and color or link a
 * substring in a TextView. The copy and save helpers create their destination folder if needed and
 * write each file. Most of them then announce the file with a media-scanner broadcast, and several
 * post a runnable through VUiKit to the main thread afterwards. Most write failures are printed,
 * and the loop goes on to the next item.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;
import com.tellalor.restore.utils.AutoClose;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.events.ActivityCallback;
import app.events.AppActorHub;

public class ToolUtil {

    /**
     * HH is the 24-hour field, so 3 pm formats as 15; the pattern uses the default locale.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns null when external storage is not mounted or the download fails. Every download goes
     * to the same lfmf/lfmf.mp4, replacing the previous one.
     */
    @Nullable
    public static File downloadVideo(String urlPath) {
        // Returns before any network work when external storage is unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return null;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        File file = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A connect that takes longer than 5 seconds throws SocketTimeoutException, an
            // IOException, so the catch below turns it into a null result.
            conn.setConnectTimeout(5 * 1000);
            is = conn.getInputStream();

            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File dir = new File(dirPath);
            if (!dir.exists()){
                // mkdir creates only this last folder and its result is ignored; if the folder
                // still can't be made, the FileOutputStream below throws and the method returns
                // null.
                dir.mkdir();//创建文件夹
            }
            file = new File(dir, "lfmf.mp4");
            fos = new FileOutputStream(file);

            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read reports end of stream with -1.
            while ((len = bis.read(buffer)) != -1){
                fos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller the download failed; any bytes already written stay in the
            // file on disk.
            file = null;
        } finally {
            // All three streams are closed whichever way the try block ends.
            AutoClose.closeQuietly(is);
            AutoClose.closeQuietly(fos);
            AutoClose.closeQuietly(bis);
        }

        return file;
    }

    public static String getCountryCode() {
        // Returns the region code of the default locale, for example "US" for English (United
        // States).
        return Locale.getDefault().getCountry();
    }

    /**
     * The one timestamp, in milliseconds, goes into all three date columns, in seconds for the
     * added and modified ones. SIZE is read from the file now, so the file must be fully written
     * before this call.
     */
    public static ContentValues buildVideoValues(File videoFile, long timestamp) {
        ContentValues videoValues = new ContentValues();
        videoValues.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        // Audio.Media.MIME_TYPE is the shared media column, so the value lands in the same column
        // a video constant would name. The type comes from the extension, e.g. "mp4" gives
        // "video/mp4", and an unknown extension gives null.
        videoValues.put(MediaStore.Audio.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(videoFile)));
        videoValues.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        // Integer division truncates, e.g. timestamp 12345 stores DATE_TAKEN 12345 and 12 for
        // modified and added.
        videoValues.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000);
        videoValues.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000);
        videoValues.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        videoValues.put(MediaStore.Video.Media.SIZE, videoFile.length());

        return videoValues;
    }

    /**
     * 是否屏蔽广告
     * <p>
     * 根据系统区域的国家判断
     */
    public static boolean isAdsShielded() {
        // Compares the locale's country with each entry's shield country, ignoring case. The first
        // match returns true; a null or empty list, null entries or no match give false.
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        new StringBuilder("当前国家： ").append(country.toLowerCase());

        // The list is fetched from the ControllerModel singleton on every call, so changes to it
        // take effect on the next check.
        List<AdsShieldCountry.Data> list = ControllerModel.getInstance().getAdsShieldBean();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String shieldCountry = list.get(i).getShieldCountry();
                if (shieldCountry == null) {
                    continue;
                }
                // Lowercasing both sides lets an entry "us" match the locale code "US".
                if (shieldCountry.toLowerCase().equals(country.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是没有广告的国家
     * <p>
     * 根据系统区域的国家判断
     */
    public static boolean isNoAdsCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        new StringBuilder("当前国家： ").append(country.toLowerCase());

        // Same matching as isAdsShielded, but against each entry's no-ads country field.
        List<AdsShieldCountry.Data> list = ControllerModel.getInstance().getAdsShieldBean();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String noAdsCountry = list.get(i).getNoAdsCountry();
                if (noAdsCountry == null) {
                    continue;
                }
                if (noAdsCountry.toLowerCase().equals(country.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // matches() has to cover the whole string, so "123" passes while "12a" or "-1" fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null as "", returns str unchanged when showTag is set or it has no more than
     * maskIndex characters, and otherwise keeps the first maskIndex characters and stars the rest:
     * "abcdef" with 2 gives "ab****". maskIndex must not be negative, since substring(0, start)
     * would throw.
     */
    public static String maskString(String str, boolean showTag, int maskIndex) {
        if (str == null) {
            return "";
        }
        if (showTag) {
            return str;
        }
        if (str.length() <= maskIndex) {
            return str;
        }
        StringBuffer sb = new StringBuffer();
        int start = maskIndex;
        for (int i = start; i < str.length(); i++) {
            sb.append("*");
        }
        return str.substring(0, start) + sb.toString();
    }

    /**
     * Decodes each file and writes it again as a JPEG into the destAlbum folder under Pictures.
     * Files that don't decode are skipped, and so are files whose target already exists, which
     * keeps a rerun from overwriting earlier copies.
     */
    public static void saveImagesToFolder(final Context context, final List<File> fileList, String destAlbum) {
        File dest = new File(PathUtils.getExternalPicturesPath() + "/", destAlbum);
        if (!dest.exists()) {
            dest.mkdir();
        }
        for (File file : fileList) {
            final Bitmap bitmap = ImageUtils.getBitmap(file);
            if (bitmap == null) {
                new StringBuilder("Path error: ").append(file);
                continue;
            }
            String fileName = file.getName();
            // Each name must contain a dot, since lastIndexOf returns -1 otherwise and substring
            // throws.
            String fileFirstName = fileName.substring(0, fileName.lastIndexOf("."));

            String extType = FileUtils.getFileExtension(file);
            // The source extension plus "r" forms the new one, so "cat.png" is saved as "cat.pngr"
            // holding JPEG data.
            String destName = fileFirstName + "." + extType + "r";

            File destFile = new File(dest, destName);
            if (destFile.exists()) {
                continue;
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                // Always re-encodes as JPEG at full quality, whatever the source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AutoClose.closeQuietly(fos);
            }
        }
        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Copies each video into the AppActorHub save directory under a new name, registers it in
     * MediaStore and broadcasts a media scan. After all files are handled, it posts a toast naming
     * the folder to the main thread.
     */
    public static void importVideos(final Context context, List<String> fileList) {
        File dest = AppActorHub.getInstance().getSaveDirectory();
        if (!dest.exists()) {
            dest.mkdir();
        }
        int i = 0;

        for (String path : fileList) {
            i++;
            String extType = MyFileUtils.getFileType(path).getValue();
            // The long timestamp and int counter are added before string concatenation, so millis
            // 1000 with i = 2 gives "1002" plus the extension.
            String fileName = System.currentTimeMillis() + i + "." + extType;
            File destFile = new File(dest, fileName);
            // The copy must finish before buildVideoValues, which reads the file's size at that
            // moment.
            FileUtils.copy(path, destFile.getPath());
            try {
                ContentResolver contentResolver = context.getContentResolver();

                long timestamp = System.currentTimeMillis();
                ContentValues values = buildVideoValues(destFile, timestamp);

                // A failed insert is only printed; the scan broadcast below is still sent for the
                // copied file.
                Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile));
            context.sendBroadcast(intent);
        }

        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the save_to_dir text followed by the destination path.
                Toast.makeText(context, context.getResources().getString(R.string.save_to_dir) + dest.getPath(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same decode, skip and JPEG re-encode steps as saveImagesToFolder, but into a fixed "Remove"
     * folder under Pictures with the suffix ".remove": "cat.png" becomes "cat.remove". Each name
     * must contain a dot for the substring.
     */
    public static void saveToRemoveFolder(final Context context, final List<File> fileList) {
        File dest = new File(PathUtils.getExternalPicturesPath() + "/", "Remove");
        if (!dest.exists()) {
            dest.mkdir();
        }
        for (File file : fileList) {
            Bitmap bitmap = ImageUtils.getBitmap(file);
            if (bitmap == null) {
                continue;
            }
            String fileName = file.getName();
            String fileFirstName = fileName.substring(0, fileName.lastIndexOf("."));

            String extType = FileUtils.getFileExtension(file);
            String destName = fileFirstName + ".remove";

            File destFile = new File(dest, destName);
            if (destFile.exists()) {
                continue;
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AutoClose.closeQuietly(fos);
            }
        }
        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG named by the current millisecond in the save directory, then
     * registers it with insertImage and broadcasts a scan. insertImage throws
     * FileNotFoundException if the file cannot be opened, and that exception is printed.
     */
    public static void saveBitmapToGallery(final Context context, final Bitmap bitmap) {
        File dest = AppActorHub.getInstance().getSaveDirectory();
        if (!dest.exists()) {
            dest.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File destFile = new File(dest, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AutoClose.closeQuietly(fos);
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), destFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile));
        context.sendBroadcast(intent);
    }

    /**
     * Decodes each path, skipping those that don't decode, and writes it as a JPEG named by the
     * current millisecond into the save directory. It broadcasts a scan for each file and posts
     * one toast naming the folder after the loop.
     */
    public static void saveImagesToGallery(final Context context, List<String> fileList) {
        File dest = AppActorHub.getInstance().getSaveDirectory();
        if (!dest.exists()) {
            dest.mkdir();
        }
        for (String path : fileList) {
            Bitmap bitmap = ImageUtils.getBitmap(path);
            if (bitmap == null) {
                new StringBuilder("Path error: ").append(path);
                continue;
            }
            String extType = FileUtils.getFileExtension(path);

            // The name always ends in ".jpg" because the data is re-encoded as JPEG below.
            String fileName = System.currentTimeMillis() + ".jpg";
            File destFile = new File(dest, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AutoClose.closeQuietly(fos);
            }
            Uri uri = Uri.fromFile(destFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        }
        VUiKit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getResources().getString(R.string.save_to_dir) + dest.getPath(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The parameter text is the whole string. Only the first occurrence of content is colored,
     * and content must occur in it, since a missing match gives start -1 and setSpan throws.
     */
    public static void highlightText(String text, TextView textView, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf(content);
        // For text "Hello world" and content "world", start is 6 and end 11, so characters 6 to 10
        // turn red.
        int end = start + content.length();
        ssb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Marks the first occurrence of content as a link in the primary app color, underlined, whose
     * tap calls callback.onLinkClicked. As with highlightText, content must occur in text or
     * setSpan throws.
     */
    public static void highlightClickableText(final ActivityCallback callback, String text, final TextView textView, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf(content);
        int end = start + content.length();
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                callback.onLinkClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The default link styling is applied first, and the color and underline below
                // then override it.
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.app_color_primary));
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colored background that a tapped link would otherwise
        // show.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(ssb);
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
