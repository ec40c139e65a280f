/*
 * Each log is stored under a fresh random UUID key, so equal logs don't overwrite each other, and
 * add then sends the whole store. commit writes synchronously, so the log is on disk before
 * sending starts.
 */
package com.games.gp.sdks.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.analysis.FirebaseAnalystics;

import java.util.UUID;

/**
 * Pay logs wait in SharedPreferences until they are sent as the event "PayLog".
 */
public class PayLogManager {
    private static SharedPreferences getPrefs() {
        return AdSDKApi.GetContext().getSharedPreferences("PayLog", Context.MODE_PRIVATE);
    }

    public static void add(String log) {
        getPrefs().edit().putString(UUID.randomUUID().toString(), log).commit();
        sendCache();
    }

    public static void sendCache() {
        SharedPreferences prefs = getPrefs();
        // Values go out in no set order, not in the order they were added.
        for (Object log : prefs.getAll().values()) {
            FirebaseAnalystics.Send("PayLog", String.valueOf(log));
        }
        prefs.edit().clear().commit();
    }
}
