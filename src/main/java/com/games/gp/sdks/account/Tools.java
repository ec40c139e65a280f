/*
 * Reports whether a package is installed: any failed lookup, such as an unknown name, gives false.
 */
package com.games.gp.sdks.account;

import android.content.Context;

public class Tools {
    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
