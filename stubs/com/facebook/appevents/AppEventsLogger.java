// Stand-in for Facebook App Events: it logs each event, with its value and parameters where given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Only writes to Logcat, while Facebook's logger queues events for upload.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d("AppEventsLogger", eventName);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.d("AppEventsLogger", eventName + " valueToSum=" + valueToSum);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " valueToSum=" + valueToSum + " " + parameters);
    }
}
