/*
 * Handles push events. A new token goes into the shared_pref preferences. Each data message
 * becomes one JSON row, is stored through DBManager, sets badge flags, and is shown as a
 * notification that opens NotificationActivity. A message whose JSON conversion fails is dropped
 * before anything is stored or shown.
 */
package com.bratavex.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bratavex.app.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.Map;

/**
 * Keeps the push token for login and registration, and stores each push for NotificationActivity:
 * one JSON row of the message data, with "action_data" as a nested object.
 */
public class FireBaseService extends FirebaseMessagingService {

    public static final String FCM_TOKEN = "fcm_token";
    private static final String CHANNEL = "notifications";

    @Override
    public void onNewToken(@NonNull String token) {
        getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit().putString(FCM_TOKEN, token).apply();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Pushes without a data payload are ignored, so a notification-only push neither stores a
        // row nor sets a badge.
        if (data.isEmpty()) {
            return;
        }
        JSONObject row = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String value = entry.getValue();
                // A value starting with "{" after trimming is parsed as a nested object, which
                // gives action_data the object shape that NotificationDataBean reads. Other values
                // are stored as plain strings.
                row.put(entry.getKey(), value != null && value.trim().startsWith("{") ? new JSONObject(value) : value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        DBManager dbManager = new DBManager(this).open();
        dbManager.insert(row.toString());
        dbManager.close();

        SharedPreferences.Editor editor = getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit();
        editor.putString("notification_badges", "Y");
        // Every stored message sets notification_badges; only type Chat also sets message_badges.
        if ("Chat".equals(data.get("type"))) {
            editor.putString("message_badges", "Y");
        }
        editor.apply();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset its settings, so calling this
            // for every message is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, and Android 12 and later require the FLAG_IMMUTABLE flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = data.get("title");
        // The time-based id gives each push its own notification rather than replacing the last
        // one; the int cast keeps only the low 32 bits.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
