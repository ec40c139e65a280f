// Stand-in for Facebook's app events, whose servers can't be reached here: writes each event it
// receives to the log under the tag "AppEventsLogger".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Only logs here; Facebook's queues the event for upload.
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }
}
