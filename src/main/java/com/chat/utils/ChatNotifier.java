/*
 * Counts incoming chat messages and posts one notification for them while no registered screen is
 * in front. init stores the application context and subscribes to new and offline message events,
 * ContactConfig.register and unregister maintain the foreground list, onEvent adds to the count
 * and reposts, and reset clears both. The count and the foreground list are guarded by the
 * object's lock.
 */
package com.chat.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.TelbeVan.SweetShow.R;
import com.chat.ChatActivity;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a system notification of the chat messages that arrive while none of the app's screens is
 * in front ("N条新私信"; opening it opens the chat with the last sender). reset() takes it away and
 * starts the count again.
 */
public class ChatNotifier implements EMEventListener {
    /**
     * The same id is used for notify, cancel and the PendingIntent request code, so each post
     * replaces the previous notification.
     */
    static final int NOTIFICATION_ID = 341;
    private static final String CHANNEL_ID = "chat";

    /**
     * Screens are compared by reference; adding one twice is ignored, so a single unregister
     * removes it.
     */
    private final List<Activity> foreground = new ArrayList<Activity>();
    private Context context;
    private int newMessageCount;

    void init(Context context) {
        this.context = context;
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    synchronized void addForeground(Activity activity) {
        if (!foreground.contains(activity)) {
            foreground.add(activity);
        }
    }

    synchronized void removeForeground(Activity activity) {
        foreground.remove(activity);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        List<EMMessage> messages = new ArrayList<EMMessage>();
        Object data = event.getData();
        // The event data may be a single message or a list; non-message items are skipped, and if
        // none are left no notification is posted.
        if (data instanceof EMMessage) {
            messages.add((EMMessage) data);
        } else if (data instanceof List) {
            for (Object item : (List) data) {
                if (item instanceof EMMessage) {
                    messages.add((EMMessage) item);
                }
            }
        }
        if (messages.isEmpty()) {
            return;
        }
        synchronized (this) {
            // Nothing is counted while a screen is in front or before init, so those messages
            // never add to a later notification.
            if (context == null || !foreground.isEmpty()) {
                return;
            }
            newMessageCount += messages.size();
            // The last message in the batch names the sender to open: 3 earlier plus a batch of 2
            // shows a count of 5 and opens the chat with the batch's second sender.
            notifyMessages(messages.get(messages.size() - 1).getFrom(), newMessageCount);
        }
    }

    private void notifyMessages(String lastSender, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later need a channel; calling createNotificationChannel again with the
            // same id does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", lastSender);
        // Starting an activity from the application context, not from an activity, needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts the latest sender into the existing PendingIntent, and
        // FLAG_IMMUTABLE keeps its receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // AutoCancel removes the notification when it is tapped, but only reset sets the count
        // back to zero.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(count + "条新私信")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Takes the notification away and counts new messages from zero again.
     */
    public synchronized void reset() {
        newMessageCount = 0;
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }
}
