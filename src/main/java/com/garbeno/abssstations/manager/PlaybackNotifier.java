package com.garbeno.abssstations.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.garbeno.abssstations.service.StreamService;
import com.garbeno.abssstations.ui.main.MainActivity;
import com.garbeno.abssstations.utils.Logger;
import com.garbeno.abssstations.utils.ThemeUtils;
import com.garbeno.positivalux.R;

/**
 * Builds and shows the playback notification of the stream service.
 */
public class PlaybackNotifier {

    /**
     * The notification id.
     */
    private static final int NOTIFICATION_ID = 412;


    /**
     * The private stop intent that we can send to the stream service.
     */
    private final PendingIntent stopIntent;

    /**
     * The notification manager compat.
     */
    private final NotificationManagerCompat notificationManagerCompat;


    /**
     * The actual android service.
     */
    private final StreamService service;


    /**
     * The primary color of the theme.
     */
    private final int primaryColor;

    /**
     * The large icon of the last built notification.
     */
    private Bitmap largeIcon;

    static {
        Logger.makeLogTag(PlaybackNotifier.class);
    }

    /**
     * The stop intent is built once here and reused for every notification.
     */
    public PlaybackNotifier(StreamService service) {
        this.service = service;

        // Load the primary color
        primaryColor = ThemeUtils.getThemeColor(service, R.attr.colorPrimary, Color.LTGRAY);


        // The application context is used so the manager does not hold on to the service's own
        // context.
        notificationManagerCompat = NotificationManagerCompat.from(service.getApplicationContext());

        final Context context = service.getApplicationContext();

        final Intent intent = new Intent(context, StreamService.class);
        intent.setAction("com.garbeno.abssstations.POSITIVA_PT_LUX");
        intent.putExtra("CMD_NAME", "CMD_STOP");
        intent.putExtra("from_notif", true);

        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and replaces it, so the
        // extras above are the ones delivered.
        stopIntent = PendingIntent.getService(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationManagerCompat.cancelAll();
    }

    /**
     * Adds the stop action to a notification builder.
     */
    private void addStopAction(NotificationCompat.Builder builder) {
        final String label = service.getString(R.string.label_stop);
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_pause_white_24dp, label,  stopIntent));
    }

    /**
     * Gets the intent that will take us to the MainActivity.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(service, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity that is already at the top instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(service, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Return the notification.
     *
     * @param title Whatever was sent into showNotification
     * @param text Whatever was sent into showNotification
     * @param mediaSession Whatever was sent into showNotification
     */
    private Notification buildNotification(String title, String text, MediaSessionCompat mediaSession) {
        // The channel id has to match the one created in createNotificationChannel. On Android
        // 8.0 and later, a notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "playing_channel");

        addStopAction(builder);

        final androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        mediaStyle.setShowActionsInCompactView(0);
        builder.setStyle(mediaStyle);

        builder.setCategory(NotificationCompat.CATEGORY_TRANSPORT);
        builder.setColor(primaryColor);
        builder.setSmallIcon(R.drawable.ic_play_arrow_white_24dp);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setShowWhen(false);

        builder.setContentIntent(createContentIntent());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
        // The icon is decoded again on every build, and the last result is kept for getLargeIcon.
        largeIcon = BitmapFactory.decodeResource(
                service.getApplicationContext().getResources(), R.drawable.icon_cef);
        builder.setLargeIcon(largeIcon);

        return builder.build();
    }


    public static void createNotificationChannel(Context context) {

        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationChannel channel = new NotificationChannel("playing_channel", "Playing", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(false);
        // This runs after the constructor, so the channel is created with IMPORTANCE_LOW.
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);

        getNotificationManager(context).createNotificationChannel(channel);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    /**
     * Builds the notification, starts the service in the foreground with it
     * and posts it on the notification manager.
     *
     * @param mediaSession the media session
     */
    public void showNotification(String title, String text, MediaSessionCompat mediaSession) {
        Notification notification = buildNotification(title, text, mediaSession);
        if(notification != null) {
            // The same id is used for the foreground start and for notify, so both refer to one
            // notification.
            service.startForeground(NOTIFICATION_ID, notification);
            getNotificationManager(service).notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Ends the foreground state of the service.
     */
    public void cancelNotification() {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE);
    }

}
