/*
 * Turns each incoming Firebase data message into a local notification and records in PrefsStore
 * where a tap should lead. The intent action is the "click_action" data value. For "booked_jobs",
 * "completed_jobs" and "notifications_activity" the launcher flag is set, and a padded job id or
 * the delivery id is stored as well. Title and body come from the "title" and "body" fields. Every
 * post uses the same notification id, so a newer notification replaces the one shown before.
 */
package com.app.loadxuser.Pakistan.PushNotifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.prefs.PrefsStore;
import app.ui.LogUtils;

import com.app.loadxuser.R;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Fixed at 101 and passed to every notify call, so posts replace each other rather than
     * stacking.
     */
    public int notificationId = 101;
    public PrefsStore prefs;

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> params = remoteMessage.getData();
        // The data map is wrapped in a JSONObject only to log it.
        JSONObject object = new JSONObject(params);
        Log.e("JSON_OBJECT", object.toString());
        prefs = new PrefsStore(this);
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same channel id is used to create the channel and to build every notification, which
        // on Android O and later ties them together.
        String CHANNEL_ID = "LOADX_channel";
        // PendingIntent.getActivity below resolves the intent by this action string.
        Intent intent = new Intent(remoteMessage.getData().getOrDefault("click_action", null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // (int)(Math.random() * 100) gives a request code from 0 to 99.
        int requestCode = (int) (Math.random() * 100);
        // Android 12 and later require the mutability flag to be set explicitly on a
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        if (Objects.equals(remoteMessage.getData().getOrDefault("click_action", null), "booked_jobs")) {

            String jobId = remoteMessage.getData().getOrDefault("job_id", null);

            prefs.setNotificationLauncher(true, this);

            // The prefix is "LX" plus enough zeros for prefix and id together to reach seven
            // characters. For example, a three-character id "123" gets "LX00". Ids of length 0 or
            // over five store no formatted id.
            if (jobId.length() == 1) {
                String fullString = LogUtils.concat("LX0000", jobId);
                prefs.setFormattedJobId(fullString, this);
            } else if (jobId.length() == 2) {
                String fullString = LogUtils.concat("LX000", jobId);
                prefs.setFormattedJobId(fullString, this);
            } else if (jobId.length() == 3) {
                String fullString = LogUtils.concat("LX00", jobId);
                prefs.setFormattedJobId(fullString, this);
            } else if (jobId.length() == 4) {
                String fullString = LogUtils.concat("LX0", jobId);
                prefs.setFormattedJobId(fullString, this);
            } else if (jobId.length() == 5) {
                String fullString = LogUtils.concat("LX", jobId);
                prefs.setFormattedJobId(fullString, this);
            }


        } else if (Objects.equals(remoteMessage.getData().getOrDefault("click_action", null), "completed_jobs")) {

            // For completed jobs the "del_id" value is stored through setJobId.
            String deliveryId = remoteMessage.getData().getOrDefault("del_id", null);
            prefs.setJobId(deliveryId, this);
            prefs.setNotificationLauncher(true, this);

        } else if (Objects.equals(remoteMessage.getData().getOrDefault("click_action", null), "notifications_activity")) {
            prefs.setNotificationLauncher(true, this);

        }

        // The logo bitmap is read once and used as the large icon by every builder below.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.app_logo);
        Bitmap largeIcon = ((BitmapDrawable) drawable).getBitmap();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create a channel.
            CharSequence name = "FreightApp Notifications";

            // A channel's importance is fixed once it is created, and creating it again with the
            // same id changes only its name and description.
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            mChannel.setDescription("FreightApp User");

            mChannel.enableLights(true);

            mChannel.enableVibration(true);

            // Set the Notification Channel for the Notification Manager.
            if (mNotifyManager != null) {
                mNotifyManager.createNotificationChannel(mChannel);
            }

        } else {

            // Before Android O a notification is posted here with vibrate defaults.
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentText(remoteMessage.getData().getOrDefault("body", null));
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(remoteMessage.getData().getOrDefault("title", null));
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setColor(ContextCompat.getColor(this, R.color.white));
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(pendingIntent);

            builder.setLargeIcon(largeIcon);
            long[] v = {2000};
            builder.setVibrate(v);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(remoteMessage.getData().getOrDefault("body", null));
            builder.setStyle(bigText);
            mNotifyManager.notify(notificationId, builder.build());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyManager.getNotificationChannel(CHANNEL_ID).canBypassDnd();
        } else {

            // Before Android O a second notification with all defaults is posted under the same
            // id, replacing the first.
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentText(remoteMessage.getData().getOrDefault("body", null));
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(remoteMessage.getData().getOrDefault("title", null));
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setColor(ContextCompat.getColor(this, R.color.white));
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(pendingIntent);

            long[] v = {2000};
            builder.setVibrate(v);
            builder.setLargeIcon(largeIcon);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(remoteMessage.getData().getOrDefault("body", null));
            builder.setStyle(bigText);
            mNotifyManager.notify(notificationId, builder.build());
        }


        // Runs on every Android version. On O and later it is the only post and goes to the
        // channel made above. On older versions it is a third post under the same id, and
        // NotificationCompat ignores the channel id there.
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentText(remoteMessage.getData().getOrDefault("body", null));
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(remoteMessage.getData().getOrDefault("title", null));
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setColor(ContextCompat.getColor(this, R.color.white));
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(largeIcon);


        long[] v = {2000};
        builder.setVibrate(v);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(remoteMessage.getData().getOrDefault("body", null));
        builder.setStyle(bigText);
        mNotifyManager.notify(notificationId, builder.build());

    }

    /**
     * Left empty, so nothing happens when the server reports dropped pending messages.
     */
    @Override
    public final void onDeletedMessages() {
    }

}
