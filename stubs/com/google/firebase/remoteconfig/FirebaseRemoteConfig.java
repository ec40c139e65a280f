// Stand-in for Firebase Remote Config, whose server can't be reached here: logs the fetch.
package com.google.firebase.remoteconfig;

import android.util.Log;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    /**
     * Returns no Task, unlike Firebase's fetchAndActivate.
     */
    public void fetchAndActivate() {
        Log.i("FirebaseRemoteConfig", "fetchAndActivate");
    }
}
