/*
 * Every method except isFcm reaches the "DataCenter" preferences or the meta-data through
 * AdSDKApi.GetContext, so Global.gameContext must be set first. Both meta-data flags default to
 * false.
 */
package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.account.Utils;
import com.games.gp.sdks.ad.AdSDKApi;

/**
 * Launch count and first launch time, kept in SharedPreferences, and the SDK's meta-data flags.
 */
public class DataCenter {
    private static SharedPreferences getPrefs() {
        return AdSDKApi.GetContext().getSharedPreferences("DataCenter", Context.MODE_PRIVATE);
    }

    public static boolean isFcm(Context context) {
        return Utils.getMetaDataBool(context, "isFcm", false);
    }

    public static boolean hasMiPay() {
        return Utils.getMetaDataBool(AdSDKApi.GetContext(), "hasMiPay", false);
    }

    public static void addGameTimes() {
        // Counts launches from 0: the first call stores 1, which is the value isFirstGame looks
        // for.
        getPrefs().edit().putInt("gameTimes", getPrefs().getInt("gameTimes", 0) + 1).apply();
    }

    public static void setFirstEnter() {
        if (!getPrefs().contains("firstEnter")) {
            getPrefs().edit().putLong("firstEnter", System.currentTimeMillis()).apply();
        }
    }

    public static boolean isFirstGame() {
        // True only after exactly one count: a count of 1 on the first launch gives true, 2 on the
        // second gives false.
        return getPrefs().getInt("gameTimes", 0) == 1;
    }
}
