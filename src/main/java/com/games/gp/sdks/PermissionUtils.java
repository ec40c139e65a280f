/*
 * Drives runtime permission requests for the platform permissions that the app's own manifest
 * requests. getRequestpermissions builds that list, getNoGrantedPermission splits the ungranted
 * ones by whether a rationale should be shown, and requestMultiPermissions asks for one group
 * under CODE_MULTI_PERMISSION. The platform later returns grant results, and
 * requestPermissionsResult turns them into one PermissionGrant callback: the request code on
 * success, or -1 on any denial. No state is kept between calls, so the package info is read again
 * on every lookup.
 */
package com.games.gp.sdks;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.games.gp.sdks.ad.util.DataCenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Receives the outcome: the request code on success, -1 on denial or failure.
     */
    interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static final int CODE_READ_PHONE_STATE = 1;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 2;

    public static final int CODE_MULTI_PERMISSION = 100;


    /**
     * Returns the permissions this package declares, filtered to those whose last dotted segment
     * matches a public field of android.Manifest.permission. For example,
     * "android.permission.CAMERA" gives "CAMERA", a field that exists, so it is kept, while
     * "com.example.permission.FOO" gives "FOO", getField throws, and it is skipped.
     */
    private static ArrayList<String> getRequestpermissions(Activity activity) {
        ArrayList<String> results = new ArrayList<String>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions; //This array contains the requested permissions.

            for(int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                try {
                    Field field = Manifest.permission.class.getField(permission.substring(permission.lastIndexOf(".") + 1));
                    if(field != null) {
                        results.add(permission);
                        Logger.e("需要申请权限:"+permission);
                    }
                } catch (Exception e) {
                    Logger.e("没有该权限:"+permission);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            results.clear();
            Logger.e("动态获取权限失败，使用默认的权限列表");
            results.add(Manifest.permission.INTERNET);
            results.add(Manifest.permission.ACCESS_NETWORK_STATE);
            results.add(Manifest.permission.READ_PHONE_STATE);
            results.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            results.add(Manifest.permission.ACCESS_WIFI_STATE);
            results.add(Manifest.permission.ACCESS_WIFI_STATE);
            results.add(Manifest.permission.WAKE_LOCK);
            results.add(Manifest.permission.VIBRATE);

            // Extra permissions are added to the fallback only when DataCenter reports MiPay.
            if(DataCenter.hasMiPay()){
                results.add(Manifest.permission.GET_TASKS);
                results.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                results.add(Manifest.permission.ACCESS_FINE_LOCATION);
                results.add(Manifest.permission.GET_ACCOUNTS);
            }
        }

        return results;
    }

    private static final String[] defaultPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.GET_ACCOUNTS,
    };

    /**
     * Requires grantResults to be at least as long as permissions, index for index. A single
     * denial makes the whole batch report -1.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant permissionGrant){
        if(activity == null)return;

        Logger.d("onRequestPermissionsResult permissions length:"+permissions.length);
        ArrayList<String> notGranted = new ArrayList<String>();
        for(int i =0 ;i<permissions.length;i++){
            Logger.d("permissions: [i]:"+i + ", permissions[i]"+permissions[i] + ",grantResults[i]:"+grantResults[i]);

            if(grantResults[i] !=  PackageManager.PERMISSION_GRANTED){
                notGranted.add(permissions[i]);
            }
        }
        if(notGranted.size() == 0){

            permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }else{
            permissionGrant.onPermissionGranted(-1);
        }
    }

    /**
     * Asks first for ungranted permissions with no rationale pending, and only when that group is
     * empty for those that need a rationale. Both groups empty means everything is granted, so
     * success is reported at once without a request. A null list means checkSelfPermission threw.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {

        Logger.e("requestMultiPermissions");
        List<String> permissionsList = getNoGrantedPermission(activity,false);
        List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity,true);
        if(permissionsList == null || shouldRationalePermissionsList == null){
            if(grant != null){
                grant.onPermissionGranted(-1);
            }
            return;
        }
        if (permissionsList.size() > 0){//有权限没有通过，需要申请
            // The answer arrives later through the platform's permission result callback, tagged
            // CODE_MULTI_PERMISSION.
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);
            Logger.d("showMessageOKCancel requestPermissions");
        }else  {
            if(shouldRationalePermissionsList.size() > 0){
                ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
            }else if(grant != null){
                grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            }
        }
    }
    /**
     * Code 100 goes to the batch handler. Other codes from 0 up to the size of the requested list
     * are treated as single-permission requests, so code 1 with five requested permissions
     * succeeds only if exactly one result came back granted. Codes outside that range get no
     * callback.
     */
    public static void requestPermissionsResult(Activity activity,int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionGrant permissionGrant){
        if(activity == null)return;
        //可以对用户允许或者拒绝相应权限的结果分别进行处理
        if (requestCode == CODE_MULTI_PERMISSION) {
            requestMultiResult(activity,permissions,grantResults,permissionGrant);
        }else if (requestCode >= 0 && requestCode < getRequestpermissions(activity).size() ) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGrant.onPermissionGranted(requestCode);
            }else{
                permissionGrant.onPermissionGranted(-1);
            }
        }
    }

    public static boolean hasStoragePermission(Activity activity){
        return isPermissionGet(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns false both when the permission is denied and when the check throws.
     */
    public static boolean isPermissionGet(Activity activity, String permission){
        boolean isGet = false;
        try{
            if (ActivityCompat.checkSelfPermission(activity,permission) == PackageManager.PERMISSION_GRANTED) {//查看是否有该权限
                isGet = true;
            }
        }catch (Exception e){

        }
        return isGet;
    }

    /**
     * Returns the requested permissions that are not yet granted, keeping those that should show a
     * rationale when isShouldRationale is true and the others when it is false. Granted
     * permissions appear in neither list. Null comes back if any checkSelfPermission call throws.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean isShouldRationale){
        ArrayList<String> permissions = new ArrayList<String>();
        ArrayList<String> requestPermissions = getRequestpermissions(activity);
        for (int i = 0; i < requestPermissions.size(); i++) {
            String requestPermission = requestPermissions.get(i);

            int checkPermission;

            try {
                checkPermission = ActivityCompat.checkSelfPermission(activity, requestPermission);
            } catch (RuntimeException e) {
                return null;
            }
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {

                //查看是否需要给用户解释权限用途
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission);
                if (shouldShow) {
                    if(isShouldRationale){//没有权限需要解释权限用途
                        permissions.add(requestPermission);
                    }
                }else{
                    if(!isShouldRationale){//没有权限不需要解释权限用途
                        permissions.add(requestPermission);
                    }
                }
            }
        }
        return permissions;
    }
}
