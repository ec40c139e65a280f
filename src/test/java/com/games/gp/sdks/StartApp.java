/*
 * Runs one full launch of SDKMainActivity under Robolectric, with the log sent to standard output,
 * and checks that the window's view is shown.
 */
package com.games.gp.sdks;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs SDKMainActivity as Android does, its log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Set before the build, so the launch's own log lines are printed.
        ShadowLog.stream = System.out;
        SDKMainActivity activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
