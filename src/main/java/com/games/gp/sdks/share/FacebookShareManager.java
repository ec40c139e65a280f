/*
 * Two links to Facebook's SDK. sendEvent logs an app event through the shared game Context. Init
 * makes a fresh CallbackManager on each call and wraps it in a listener that the caller must
 * register for activity results.
 */
package com.games.gp.sdks.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.games.gp.sdks.ActivityResultData;
import com.games.gp.sdks.ad.AdSDKApi;

public class FacebookShareManager {
    // value goes along as the parameter "value" only when it is not empty.
    public static void sendEvent(String event, String value) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(value)) {
            bundle.putString("value", value);
        }
        AppEventsLogger.newLogger(AdSDKApi.GetContext()).logEvent(event, bundle);
    }

    /**
     * Returns the listener that hands each activity result to Facebook's CallbackManager.
     */
    public static OnResultListener Init(Activity activity) {
        final CallbackManager callbackManager = CallbackManager.Factory.create();
        return new OnResultListener() {
            @Override
            public void OnResult(boolean success, Object data) {
                // The success flag is ignored; data must be an ActivityResultData, or this cast
                // throws ClassCastException.
                ActivityResultData result = (ActivityResultData) data;
                callbackManager.onActivityResult(result.requestCode, result.resultCode, result.intent);
            }
        };
    }
}
