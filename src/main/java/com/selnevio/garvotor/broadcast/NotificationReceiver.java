/*
 * Turns a broadcast whose action is ACTION_STOP into a call of the listener's onStopClick. Any
 * other action is ignored. The listener is fixed at construction and is called without a null
 * check, so it must be non-null.
 */
package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The recorder notification's buttons.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_STOP = "com.selnevio.garvotor.action.NOTIFICATION_STOP";

    public interface NotificationClickListener {
        void onPauseClick();

        void onStopClick();
    }

    private final NotificationClickListener listener;

    public NotificationReceiver(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_STOP.equals(intent.getAction())) {
            listener.onStopClick();
        }
    }
}
