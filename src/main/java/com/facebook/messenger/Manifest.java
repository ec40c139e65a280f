/*
 * Declares a single string constant, the app's C2D_MESSAGE permission, for this package.
 */
package com.facebook.messenger;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.UltramanlegendHero.fightinggames.permission.C2D_MESSAGE";
    }
}
