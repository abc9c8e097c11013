/*
 * Builds and posts the protection notifications from one shared instance, created on first use
 * with the application context. The constructor registers two channels, a quiet one for the guard
 * and a default one for file notices. builder() gives every notice the same icon, text and tap
 * action. startForegroundWithService ties a service to the ongoing guard notice, and
 * showNotificationWithImage posts a thumbnail notice for a kept file. showStatusNotification
 * starts a banner activity instead of posting a notification.
 */
package com.solrenia.seach.manage.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solrenia.seach.R;

import app.events.SplashActivity;
import app.ui.NotifyPushActivity;

/**
 * The protection's notifications: the foreground notice of ProtectGuardService and a notice with
 * the picture of each deleted photo or video kept in the recycle bin, each opening the app, and
 * the periodic banner.
 */
public class NotifyManager {

    private static final String CHANNEL_GUARD = "protect_guard";
    private static final String CHANNEL_FILES = "protect_files";
    /**
     * Fixed ids: posting again with the same id replaces the notice shown, so at most one guard
     * notice and one file notice exist at a time.
     */
    private static final int ID_GUARD = 1;
    private static final int ID_FILE = 2;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static NotifyManager instance;

    private final Context context;
    private final NotificationManagerCompat manager;
    /**
     * Counts the status banners shown; its remainder by 3 picks the banner, so the banners cycle
     * 0, 1, 2, 0.
     */
    private int statusCount;

    public static NotifyManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the long-lived instance never keeps an
            // activity alive.
            instance = new NotifyManager(context.getApplicationContext());
        }
        return instance;
    }

    private NotifyManager(Context context) {
        this.context = context;
        manager = NotificationManagerCompat.from(context);
        // Channels exist only from Android O; below it, NotificationCompat ignores the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ongoing notice comes without sound; the file notices with the default one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_GUARD,
                    context.getString(R.string.notify_channel_guard), NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_FILES,
                    context.getString(R.string.notify_channel_files), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void startForegroundWithService(Service service) {
        // Uses ID_GUARD, so this ongoing notice is the one the service stays tied to while in the
        // foreground.
        service.startForeground(ID_GUARD, builder(CHANNEL_GUARD, R.string.notify_guard_title)
                .setOngoing(true)
                .build());
    }

    /**
     * @param path     the copy in the recycle bin
     * @param fileType 1 image, 2 video
     */
    public void showNotificationWithImage(String path, int fileType) {
        // Any fileType other than 2 is treated as an image; MINI_KIND asks for a small thumbnail
        // in both cases.
        Bitmap picture = fileType == 2
                ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                : ThumbnailUtils.createImageThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // Every file notice reuses ID_FILE, so a newly kept file replaces the previous notice;
        // auto-cancel removes it once tapped.
        manager.notify(ID_FILE, builder(CHANNEL_FILES, fileType == 2 ? R.string.notify_video_kept : R.string.notify_photo_kept)
                .setLargeIcon(picture)
                .setAutoCancel(true)
                .build());
    }

    /**
     * The periodic prompt: the banner at the top of the screen, in turn for photos, videos and
     * the drink reminder.
     */
    public void showStatusNotification() {
        // The first three calls pass 0, 1 and 2, and the fourth passes 0 again. NEW_TASK is needed
        // because the context is the application, not an activity.
        context.startActivity(NotifyPushActivity.createIntent(context, statusCount++ % 3)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private NotificationCompat.Builder builder(String channel, int title) {
        // Every notice uses request code 0 and the same intent, so they share one PendingIntent;
        // FLAG_UPDATE_CURRENT keeps that one and updates it in place.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from Android M and is required from Android 12, so it is added
            // whenever the platform has it.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), flags);
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notify_protect)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(R.string.notify_protect_text))
                .setContentIntent(open);
    }
}
