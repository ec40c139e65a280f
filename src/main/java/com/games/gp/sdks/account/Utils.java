/*
 * Reads the application's own manifest meta-data.
 */
package com.games.gp.sdks.account;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /**
     * A boolean meta-data of the application; def when it is absent or the lookup fails.
     */
    public static boolean getMetaDataBool(Context context, String name, boolean def) {
        try {
            // With no meta-data declared, metaData is null; the resulting NullPointerException is
            // caught too and gives def.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean(name, def);
        } catch (Exception e) {
            return def;
        }
    }
}
