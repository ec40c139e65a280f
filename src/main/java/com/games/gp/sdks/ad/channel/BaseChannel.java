/*
 * One static flag that AdSDKApi.Show raises and its close callback clears.
 */
package com.games.gp.sdks.ad.channel;

public class BaseChannel {
    // True while an ad or a video is on screen.
    public static boolean hasVideoOrAdViewShowing = false;
}
