/*
 * Forwards analytics events, sent as JSON text, to the Facebook app events logger and to Firebase
 * Analytics. Each method parses the text with the shared Gson instance into an event type, copies
 * its parameters into a Bundle and logs one event.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.math.BigDecimal;

public class MyTracking {
    private static String TRACKING_FIREBASE = "MyTracking Tracking Firebase";
    private static String TRACKING_FACEBOOK = "MyTracking Tracking Facebook";

    private Context context;
    private static Gson gson = new Gson();

    public MyTracking(Context context) {
        this.context = context;
    }

    public void facebookCustomLogsEvent(String dataJsonStr) {
        Log.d(TRACKING_FACEBOOK, dataJsonStr);
        DataEventFacebook eventData = gson.fromJson(dataJsonStr, DataEventFacebook.class);

        AppEventsLogger logger = AppEventsLogger.newLogger(this.context);

        // Picks one of four logEvent forms: parameters are attached only when present and
        // valueToSum only when above zero, so {"eventName":"buy","valueToSum":2.5,"params":[]}
        // logs buy with 2.5 and no bundle, and a value of 0 or below is dropped.
        int n = eventData.params.length;
        if (n > 0) {
            Bundle params = new Bundle();

            for (int i = 0; i < n; i++) {
                params.putString(eventData.params[i].key, eventData.params[i].value);
            }

            if (eventData.valueToSum > 0 ) {
                logger.logEvent(eventData.eventName, (BigDecimal.valueOf(eventData.valueToSum)).doubleValue(), params);
            } else {
                logger.logEvent(eventData.eventName, params);
            }

        } else {
            if (eventData.valueToSum > 0 ) {
                logger.logEvent(eventData.eventName, (BigDecimal.valueOf(eventData.valueToSum)).doubleValue());
            } else {
                logger.logEvent(eventData.eventName);
            }
        }
    }

    public void fireBaseCustomLogsEvent(String dataJsonStr) {
        Log.d(TRACKING_FIREBASE, dataJsonStr);
        DataEventFireBase eventData = gson.fromJson(dataJsonStr, DataEventFireBase.class);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        int n = eventData.params.length;

        Bundle params = new Bundle();
        for (int i = 0; i < n; i++) {
            ParamFireBase param = eventData.params[i];
            // Only a typeValue of exactly "Double" stores a number, parsed by Double.valueOf,
            // which throws NumberFormatException on text such as "abc"; any other type, including
            // "double", stores the raw string.
            if ("Double".equals(param.typeValue)) {
                double valueDouble = Double.valueOf(param.value);
                params.putDouble(param.key, (BigDecimal.valueOf(valueDouble)).doubleValue());

            } else {
                params.putString(param.key, param.value);
            }
        }

        // The event is logged even when params is empty, with an empty Bundle.
        mFirebaseAnalytics.logEvent(eventData.eventName, params);
    }
}
