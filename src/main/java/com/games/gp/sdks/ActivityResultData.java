/*
 * Bundles the three onActivityResult arguments that a listener gets as its data object.
 */
package com.games.gp.sdks;

import android.content.Intent;

/**
 * What onActivityResult hands to each listener.
 */
public class ActivityResultData {
    public int requestCode;
    public int resultCode;
    public Intent intent;
}
