/*
 * Checks one billing activity result and, on a purchase, hands its purchase data to PayLogManager,
 * which sends it at once.
 */
package com.games.gp.sdks.pay;

import android.app.Activity;
import android.content.Intent;

import com.games.gp.sdks.Logger;

public class Payment {
    /**
     * The billing result of request 7901: RESULT_OK with RESPONSE_CODE 0 is a purchase.
     */
    public static void HandleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data, or a missing RESPONSE_CODE read as -1, counts as a failure; so does
        // RESULT_OK with RESPONSE_CODE 1.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", -1) == 0) {
            Logger.e("purchase success");
            PayLogManager.add(data.getStringExtra("INAPP_PURCHASE_DATA"));
        } else {
            Logger.e("purchase failed or cancelled, resultCode:" + resultCode);
        }
    }
}
