/*
 * Runs as a foreground service that shows an ongoing notification and, when a CutResultEvent
 * arrives on the EventBus, swaps it for a result notification. onCreate uses the channel-based
 * start on Android O and later and the legacy start below it, then subscribes to events; onDestroy
 * unsubscribes. On a result, checkSuccess leaves foreground, reads the output file's duration and
 * size into a TrackItem, and posts it as a sticky SongEvent. It then asks MediaStoreUtils to scan
 * the file and posts a notification that opens CuttedActivity. The public static isForeground flag
 * records whether the ongoing notification is up.
 */
package com.mp3.mp3cutter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.CutResultEvent;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.view.activity.CuttedActivity;

import java.io.File;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyService extends Service {
    /**
     * Id for the legacy ongoing notification; the channel start posts with 2 and the result
     * notification uses 10.
     */
    public static int notificationId = 111;
    public static String channelId = "id_notifi";
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    /**
     * Set true by both start methods and set false as soon as checkSuccess runs, even before its
     * null check.
     */
    public static boolean isForeground;

    /**
     * Start used below Android O, where the builder's channel id is ignored and no channel is
     * needed; it also caches the manager for checkSuccess.
     */
    public final void startForegroundLegacy() {
        isForeground = true;
        String string = getString(R.string.app_name);
        builder = new NotificationCompat.Builder(this, string)
                .setSmallIcon(R.drawable.app_icon)
                .setAutoCancel(false)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.mesage_notifi));
        Notification notification = builder.build();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        builder.setPriority(1);
        startForeground(notificationId, notification);
    }

    /**
     * Android O and later need a channel before posting; its id is the app name string, the same
     * id checkSuccess uses for the result notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startForegroundWithChannel() {
        isForeground = true;
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        String channelName = "My Background Service";
        // Low importance keeps the ongoing notification silent.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notifiBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.app_icon)
                .setAutoCancel(false)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.mesage_notifi))
                .setPriority(1)
                .setCategory("service")
                .build();

        // Posts with id 2, not notificationId; stopForeground(true) in checkSuccess removes it
        // either way.
        startForeground(2, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSuccess(CutResultEvent event) {
            isForeground = false;
        if (event != null) {
            // Passing true also removes the ongoing notification, so only the result notification
            // below remains.
            stopForeground(true);
            Intent intent = null;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                File file = new File(event.getFilePath());
                mediaMetadataRetriever.setDataSource(event.getFilePath());
                // Duration comes back as a string of milliseconds, or null when the file does not
                // carry it, and goes into TrackItem unchanged.
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                TrackItem t = new TrackItem(file.getName(), duration, event.getFilePath(), null, String.valueOf(file.length()), 0);
                // Sticky, so a subscriber that registers after this post still receives the track.
                EventBus.getDefault().postSticky(new SongEvent(t));
                MediaStoreUtils.scanFile(getApplicationContext(), event.getFilePath());
                intent = new Intent(getApplicationContext(), CuttedActivity.class);
                intent.putExtra("URI_SONG", event.getFilePath());
                // NEW_TASK is needed because the intent is launched from outside an activity;
                // CLEAR_TASK makes the result screen the only activity in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever's native resources are freed even when
                    // setDataSource or extraction throws; a failure to release is ignored.
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
            // a tap delivers the newest file path.
            PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(this,
                    1022, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name));
            builder.setSmallIcon(R.drawable.app_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setDefaults(3);
            // Only a successful cut gets a tap action; a failed one just shows the second message.
            if (event.isSuccess()) {
                builder.setContentText(getString(R.string.mesage_notifi_popup));
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            } else {
                builder.setContentText(getString(R.string.mesage_notifi_popup2));
            }
            // Only the legacy start path sets the manager
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            // Re-creating a channel that startForegroundWithChannel already made is allowed and
            // leaves its importance unchanged.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
                String channelName = "My Background Service";
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                chan.setLightColor(Color.BLUE);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                notificationManager.createNotificationChannel(chan);
                builder.setPriority(4);
            }else{
                builder.setPriority(2);
            }
            // Id 10 differs from both foreground ids, so this notification stays after the service
            // has left foreground.
            notificationManager.notify(10, builder.build());
            // Clears the event if it was posted sticky, so later subscribers do not receive it
            // again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWithChannel();
        } else {
            startForegroundLegacy();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
