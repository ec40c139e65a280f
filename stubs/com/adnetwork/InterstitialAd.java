// Stand-in for the ad network, an ad service not rebuilt here: the interstitial is a plain
// placeholder dialog with a close button; onClosed runs when it is closed.
package com.adnetwork;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    public static void show(Context context, final Runnable onClosed) {
        new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onClosed.run();
                    }
                })
                .show();
    }
}
