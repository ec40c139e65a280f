/*
 * Robolectric tests for PermissionUtils, run through a real launch of SDKMainActivity. The helpers
 * edit Robolectric's shadow package record for com.games.gp.sdks, so a test can change the
 * requested permissions and the meta-data that the code reads. They also read back the last
 * permission request the activity made.
 */
package com.games.gp.sdks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Returns the mutable record, so a change made here is seen by later lookups in the same test.
     */
    static PackageInfo packageInfo() {
        return shadowOf(getApplication().getPackageManager()).getInternalMutablePackageInfo("com.games.gp.sdks");
    }

    static Bundle metaData() {
        return packageInfo().applicationInfo.metaData;
    }

    static String[] requested(Activity activity) {
        // Throws NullPointerException when no request was made, so a test that expects no request
        // checks getLastRequestedPermission directly.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void startRequestsTheUngrantedManifestPermissionsAndDropsCustomOnes() {
        // INTERNET is granted and the third name is not a platform permission, so READ_PHONE_STATE
        // alone must be asked for at launch.
        packageInfo().requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, "com.games.gp.sdks.permission.PLAY"};
        shadowOf(getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SDKMainActivity activity = SDKMainActivityTest.start().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, requested(activity));
    }

    @Test
    public void noRequestWhenUnityAsksItself() {
        // Setting this Unity meta-data to false must stop the request at launch.
        metaData().putBoolean("unityplayer.SkipPermissionsDialog", false);
        assertNull(shadowOf(SDKMainActivityTest.start().get()).getLastRequestedPermission());
    }

    @Test
    public void permissionsNeedingARationaleAreAskedOnlyWhenNoOtherIsLeft() {
        packageInfo().requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE};
        // READ_PHONE_STATE is marked as needing a rationale, so the launch request holds only
        // INTERNET. Once INTERNET is granted, a direct call with a null callback asks for
        // READ_PHONE_STATE.
        shadowOf(getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        SDKMainActivity activity = SDKMainActivityTest.start().get();
        assertArrayEquals(new String[]{Manifest.permission.INTERNET}, requested(activity));
        shadowOf(getApplication()).grantPermissions(Manifest.permission.INTERNET);
        PermissionUtils.requestMultiPermissions(activity, null);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, requested(activity));
    }

    @Test
    public void aFailedPackageLookupFallsBackToTheFixedListWithMiPayExtrasOnlyWithHasMiPay() {
        SDKMainActivity activity = SDKMainActivityTest.start().get();
        // Clearing requestedPermissions after launch makes the manifest lookup fail, so the fixed
        // list is returned: it holds VIBRATE always, and GET_TASKS only once hasMiPay is true.
        packageInfo().requestedPermissions = null;
        List<String> fallback = PermissionUtils.getNoGrantedPermission(activity, false);
        assertTrue(fallback.contains(Manifest.permission.VIBRATE));
        assertFalse(fallback.contains(Manifest.permission.GET_TASKS));
        metaData().putBoolean("hasMiPay", true);
        assertTrue(PermissionUtils.getNoGrantedPermission(activity, false).contains(Manifest.permission.GET_TASKS));
    }

    @Test
    public void resultsReport100OnlyWhenAllAreGrantedAndTheSingleCodes() {
        Activity activity = SDKMainActivityTest.start().get();
        List<Integer> codes = new ArrayList<>();
        // Collects each code handed to the grant callback, in call order.
        PermissionUtils.PermissionGrant grant = codes::add;
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        String[] two = {Manifest.permission.INTERNET, Manifest.permission.VIBRATE};
        PermissionUtils.requestPermissionsResult(activity, 100, two, new int[]{granted, granted}, grant);
        PermissionUtils.requestPermissionsResult(activity, 100, two, new int[]{granted, denied}, grant);
        PermissionUtils.requestPermissionsResult(activity, PermissionUtils.CODE_READ_PHONE_STATE, new String[]{two[0]}, new int[]{granted}, grant);
        PermissionUtils.requestPermissionsResult(activity, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, new String[]{two[0]}, new int[]{denied}, grant);
        // Request 100 with both permissions granted gives 100, and with one denied gives -1. The
        // CODE_READ_PHONE_STATE result, granted, gives 1, and the CODE_WRITE_EXTERNAL_STORAGE
        // result, denied, gives -1.
        assertEquals(List.of(100, -1, 1, -1), codes);
    }
}
