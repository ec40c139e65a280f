/*
 * Static home for the game Context that AdSDKApi.GetContext and LogCache.flush read; it is null
 * until assigned.
 */
package com.games.gp.sdks.account;

import android.content.Context;

public class Global {
    // Set in SDKMainActivity.DoInit.
    public static Context gameContext;
}
