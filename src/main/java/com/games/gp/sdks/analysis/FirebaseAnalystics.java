/*
 * Logs one named event to Firebase Analytics through the shared game Context, so
 * Global.gameContext must be set first.
 */
package com.games.gp.sdks.analysis;

import android.os.Bundle;
import android.text.TextUtils;

import com.games.gp.sdks.ad.AdSDKApi;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalystics {
    // value goes along as the parameter "value" only when it is not empty.
    public static void Send(String event, String value) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(value)) {
            bundle.putString("value", value);
        }
        FirebaseAnalytics.getInstance(AdSDKApi.GetContext()).logEvent(event, bundle);
    }
}
