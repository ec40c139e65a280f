/*
 * Robolectric tests that launch SDKMainActivity and check its effects through the stub services'
 * log lines, the SharedPreferences files, the log file, dialogs, alarms and notifications. start
 * runs the whole setup, so each call is one launch, and a test that launches twice sees state kept
 * between launches, such as the launch count. home sends the close-system-dialogs broadcast that
 * HomeWatcher listens for, then runs the main looper so the broadcast is delivered before the next
 * check.
 */
package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.share.OnResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {

    static ActivityController<SDKMainActivity> start() {
        return Robolectric.buildActivity(SDKMainActivity.class).setup();
    }

    static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text, in log order, so tests can compare whole event lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    static SharedPreferences prefs(String name) {
        return getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void home(String reason) {
        getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchSendsFirstLoginAndEveryLaunchReLogin() {
        // Registers a package under the Facebook app's name, so the install check finds it.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(getApplication().getPackageManager()).installPackage(facebook);
        start();
        // An empty value goes without parameters.
        assertEquals(List.of("FirstLogin Bundle[{}]", "fb_IsInstall Bundle[{}]", "ReLogin Bundle[{}]"), log("FirebaseAnalytics"));
        // Facebook gets the launch events but not fb_IsInstall.
        assertEquals(List.of("FirstLogin Bundle[{}]", "ReLogin Bundle[{}]"), log("AppEventsLogger"));
        ShadowLog.clear();
        // A second launch in the same test is no longer the first game: only ReLogin is sent, and
        // the launch count reaches 2.
        start();
        assertEquals(List.of("ReLogin Bundle[{}]"), log("FirebaseAnalytics"));
        assertEquals(2, prefs("DataCenter").getInt("gameTimes", 0));
    }

    @Test
    public void fcmTokenAndRemoteConfigOnlyWithIsFcm() {
        start();
        // The isFcm flag defaults to false, so the package's own meta-data must set it true here.
        // A second launch with isFcm set to false must then neither log a token nor fetch the
        // config.
        assertTrue(log("Unity").stream().anyMatch(line -> line.startsWith("FCM Token:")));
        assertEquals(List.of("fetchAndActivate"), log("FirebaseRemoteConfig"));
        ShadowLog.clear();
        PermissionUtilsTest.metaData().putBoolean("isFcm", false);
        start();
        assertFalse(log("Unity").stream().anyMatch(line -> line.startsWith("FCM Token:")));
        assertTrue(log("FirebaseRemoteConfig").isEmpty());
    }

    @Test
    public void homeFlushesTheLogAndTheReturnShowsOneAdAtATime() throws Exception {
        // Static fields outlive a test under Robolectric, so the flag is reset in case an earlier
        // test left an ad open.
        BaseChannel.hasVideoOrAdViewShowing = false;
        ActivityController<SDKMainActivity> controller = start();
        // The Home press must flush the cached lines, including the exit push line written at
        // launch, into the file.
        home("homekey");
        File file = new File(controller.get().getFilesDir(), "sdk_log.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("exit push scheduled"));
        // Returning to the activity shows one interstitial.
        controller.pause().resume();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // A second Home press and return while that ad is still open must not open another dialog.
        home("homekey");
        controller.pause().resume();
        assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
        // Closing the ad runs the dismiss callback, which clears the flag.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss listener is delivered through a message, so the looper must run before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseChannel.hasVideoOrAdViewShowing);
        // Destroying the activity must unregister the Home receiver.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }

    @Test
    public void onlyHomeKeyAndRecentAppsAreWatchedAndOnlyHomeKeyShowsAnAd() {
        BaseChannel.hasVideoOrAdViewShowing = false;
        ActivityController<SDKMainActivity> controller = start();
        File file = new File(controller.get().getFilesDir(), "sdk_log.txt");
        // An unwatched reason flushes nothing, so the file does not exist yet; recentapps then
        // creates it.
        home("assist");
        assertFalse(file.exists());
        home("recentapps");
        assertTrue(file.exists());
        controller.pause().resume();
        // No dialog shows at all, because only homekey leads to an ad on return.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backFromTheFacebookGroupSendsJoinOnce() {
        ActivityController<SDKMainActivity> controller = start();
        ShadowLog.clear();
        // A static flag on the activity, set as if the player had left for the Facebook group.
        SDKMainActivity.isJumpToFBGroup = true;
        controller.pause().resume();
        controller.pause().resume();
        // Two returns give a single JoinFBGrop event with the value Back, so the first return
        // clears the flag.
        assertEquals(List.of("JoinFBGrop Bundle[{value=Back}]"), log("FirebaseAnalytics"));
    }

    @Test
    public void aListenerIsAddedOnceAndCanBeRemoved() {
        SDKMainActivity activity = start().get();
        List<Object> results = new ArrayList<>();
        OnResultListener listener = (success, data) -> results.add(data);
        activity.addActivityResultListener(listener);
        // Added twice, yet called only once for the result below.
        activity.addActivityResultListener(listener);
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
        // The listener receives an ActivityResultData that carries the request code.
        assertEquals(5, ((ActivityResultData) results.get(0)).requestCode);
        activity.removeActivityResultListener(listener);
        activity.onActivityResult(6, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
    }

    @Test
    public void aPurchaseIsSentAsPayLogAndACancelOrFailureIsNot() {
        SDKMainActivity activity = start().get();
        ShadowLog.clear();
        // A cancel, and a RESPONSE_CODE other than 0, must send nothing.
        activity.onActivityResult(7901, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(7901, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 1));
        assertTrue(log("FirebaseAnalytics").isEmpty());
        // Paid by this test alone.
        activity.onActivityResult(7901, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "order-1"));
        assertEquals(List.of("PayLog Bundle[{value=order-1}]"), log("FirebaseAnalytics"));
        // After sending, the PayLog file is empty.
        assertTrue(prefs("PayLog").getAll().isEmpty());
    }

    @Test
    public void payLogsKeptFromAnEarlierRunAreSentAtStart() {
        // A log left in the file before launch stands in for one kept from an earlier run.
        prefs("PayLog").edit().putString("earlier", "order-0").commit();
        start();
        assertTrue(log("FirebaseAnalytics").contains("PayLog Bundle[{value=order-0}]"));
        assertTrue(prefs("PayLog").getAll().isEmpty());
    }

    @Test
    public void theFacebookCallbackGetsActivityResults() {
        start().get().onActivityResult(64206, Activity.RESULT_OK, null);
        // RESULT_OK is -1, and request 64206 reaches the CallbackManager made by
        // FacebookShareManager.Init.
        assertEquals(List.of("onActivityResult 64206 -1"), log("CallbackManager"));
    }

    @Test
    public void everyStartReplacesTheExitPushWhichPostsTheReminder() {
        start();
        // Two launches leave one alarm, because the second replaces the first.
        start();
        ShadowAlarmManager alarms = shadowOf(getApplication().getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Firing the alarm by hand delivers its broadcast to ExitPushManager.Receiver, which posts
        // notification id 1.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(getApplication().getSystemService(NotificationManager.class)).getNotification(1);
        // The title comes from the application's label.
        assertEquals("SDK Game", reminder.extras.getString(Notification.EXTRA_TITLE));
    }
}
