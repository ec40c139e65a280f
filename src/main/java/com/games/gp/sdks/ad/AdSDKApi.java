/*
 * Gives the SDK the shared game Context and shows interstitials, keeping
 * BaseChannel.hasVideoOrAdViewShowing true from the call until the ad network runs the close
 * callback.
 */
package com.games.gp.sdks.ad;

import android.content.Context;

import com.adnetwork.InterstitialAd;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.share.OnResultListener;

public class AdSDKApi {
    public static Context GetContext() {
        return Global.gameContext;
    }

    /**
     * Shows an interstitial; listener, which may be null, is called once it is closed.
     */
    public static void Show(final int adType, final OnResultListener listener) {
        Logger.e("Show ad:" + adType);
        BaseChannel.hasVideoOrAdViewShowing = true;
        InterstitialAd.show(GetContext(), new Runnable() {
            @Override
            public void run() {
                BaseChannel.hasVideoOrAdViewShowing = false;
                if (listener != null) {
                    // Always reports success, with the ad type as data, so the caller can tell
                    // which ad closed.
                    listener.OnResult(true, adType);
                }
            }
        });
    }
}
