/*
 * Starts a Firebase Remote Config fetch-and-activate and ignores the returned Task.
 */
package com.games.gp.sdks.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseRemoteConfigManager {
    public static void initModule() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }
}
