/*
 * Builds Android share intents for a single file, several files or plain text, and opens each one
 * through the system chooser titled with the app's share string. Path-based methods turn strings
 * into Files. Each File becomes a content URI from the app's FileProvider on API 24 and later, or
 * a plain file URI before that. If no activity can handle the chooser, the exception is printed
 * and the call returns normally.
 */
package com.solrenia.seach.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.solrenia.seach.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    public static void shareFile(Context context, File file, String mimeType) {
        Uri uri;
        // On API 24+ the provider must be declared with the authority package name plus
        // ".fileProvider" and must cover the file's directory, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // A null or empty type falls back to the wildcard so any receiver can match.
        if (TextUtils.isEmpty(mimeType)) mimeType = "*/*";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // Lets the receiving app open the content URI; without this grant it cannot read the
        // stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.action_share));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareFilePath(Context context, String filePath) {
        File file = new File(filePath);
        shareFile(context, file, "*/*");
    }

    public static void shareFilePathWithType(Context context, String filePath, String type) {
        File file = new File(filePath);
        shareFile(context, file, type);
    }



    /**
     * Null or empty paths are skipped, so ["a.jpg", "", null] shares one file; if every path is
     * skipped, shareFiles gets an empty list and shows nothing.
     */
    public static void shareFilePaths(Context context, List<String> filePaths) {
        List<File> files = new ArrayList<>() ;
        for (String path :filePaths){
            if (TextUtils.isEmpty(path)){
                continue;
            }
            File file = new File(path);
            files.add(file);
        }
        shareFiles(context, files);
    }

    public static void shareFiles(Context context, List<File> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        ArrayList<Uri> uriList = new ArrayList<>() ;
        for (File file:files){
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            uriList.add(uri);
        }
        //分享多个文件
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type covers a mix of file kinds in one share.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        //弹出选择器
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.action_share));
        // NEW_TASK lets the chooser start from a non-activity context such as the application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.action_share));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
