/*
 * On startWatch, registers a receiver for the close-system-dialogs broadcast on the given Context
 * and turns its "reason" extra into calls on the listener. The listener is read each time a
 * broadcast arrives, so it may be set before or after startWatch. Broadcasts that come with no
 * listener set, or with any other reason, are ignored.
 */
package com.games.gp.sdks.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a Home press ("homekey") and a long press ("recentapps") from the system's
 * close-dialogs broadcast.
 */
public class HomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private Context mContext;
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if (mListener == null) return;
                if ("homekey".equals(reason)) {
                    mListener.onHomePressed();
                } else if ("recentapps".equals(reason)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Unregisters the receiver made by the last startWatch, so a startWatch on the same Context
     * must come first.
     */
    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }
}
