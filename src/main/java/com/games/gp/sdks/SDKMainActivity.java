/*
 * Hosts the Unity player and starts the game's SDKs when the activity is created. It can run the
 * SDK's own permission flow, and it initializes Firebase when FCM is enabled. It also watches the
 * home key, sends login analytics, sets up exit push and flushes cached payment logs. Activity
 * results go to every registered OnResultListener, and request code 7901 is also routed to
 * Payment. The home-key flag set by the watcher is read and cleared in onResume to decide whether
 * to show an ad.
 */
package com.games.gp.sdks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.account.HomeWatcher;
import com.games.gp.sdks.account.Tools;
import com.games.gp.sdks.account.Utils;
import com.games.gp.sdks.account.log.LogCache;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.analysis.FirebaseAnalystics;
import com.games.gp.sdks.config.FirebaseRemoteConfigManager;
import com.games.gp.sdks.exit.ExitPushManager;
import com.games.gp.sdks.pay.PayLogManager;
import com.games.gp.sdks.pay.Payment;
import com.games.gp.sdks.share.FacebookShareManager;
import com.games.gp.sdks.share.OnResultListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class SDKMainActivity extends UnityPlayerActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate and never cleared
     * here.
     */
    public static SDKMainActivity mainAct = null;

    /**
     * Every activity result is passed to these listeners in registration order.
     */
    private ArrayList<OnResultListener> mActivityResultCallbacks = new ArrayList<OnResultListener>();

    public void addActivityResultListener(OnResultListener listener){

        Logger.e("addActivityResultListener  >>"+listener);
        // contains uses equals, so a listener registered twice is stored once.
        if(!mActivityResultCallbacks.contains(listener)){
            Logger.e("addActivityResultListener success");
            mActivityResultCallbacks.add(listener);
        }
    }

    public void removeActivityResultListener(OnResultListener listener){

        Logger.e("removeActivityResultListener  >>"+listener);
        mActivityResultCallbacks.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainAct = this;

        // When Unity's permission dialog is skipped through this meta-data flag, the SDK requests
        // permissions itself. The null grant means no callback follows.
        if(Utils.getMetaDataBool(this,"unityplayer.SkipPermissionsDialog",false)){//如果是自己动态申请权限，则需要自己主动去申请
            Log.e("Unity","check permission by sdk");
            PermissionUtils.requestMultiPermissions(this,null);
        }else{
            Log.e("Unity","check permission by unity");
        }

        try {
            if(DataCenter.isFcm(this)){
                Logger.e("isFcm");
                Log.e("Unity", "FCM Token:" + FirebaseInstanceId.getInstance().getToken());

                FirebaseRemoteConfigManager.initModule();
            }else{
                Logger.e("not Fcm");
            }
        } catch (Exception e) {
            if(e!=null)
                e.printStackTrace();
        }catch (Error e) {
            if(e!=null)
                e.printStackTrace();
        }

        DoInit();

        // 添加游戏游玩次数
        DataCenter.addGameTimes();
        DataCenter.setFirstEnter();

        // 进入游戏后，发送事件
        if (DataCenter.isFirstGame()) {
            FirebaseAnalystics.Send("FirstLogin", "");
            FacebookShareManager.sendEvent("FirstLogin", "");

            if (Tools.isInstall(AdSDKApi.GetContext(), "com.facebook.katana")) {
                FirebaseAnalystics.Send("fb_IsInstall", "");
            }
        }

        FirebaseAnalystics.Send("ReLogin", "");
        FacebookShareManager.sendEvent("ReLogin", "");

        // 初始化退出推送
        ExitPushManager.getInstance().Initialize(this);

        // 取出本地缓存的支付记录
        PayLogManager.sendCache();
        OnResultListener facebookCallback = FacebookShareManager.Init(this);
        // Added directly, without the duplicate check that addActivityResultListener applies.
        if(facebookCallback != null){
            mActivityResultCallbacks.add(facebookCallback);
        }

    }

    private void DoInit() {
        Global.gameContext = this;
        Log.e("Unity", "DoInit");
        // The watcher's home-key events flush the log cache, and a short press also marks the flag
        // that onResume reads.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                bIsBackForHome = true;
                LogCache.flush();
            }

            @Override
            public void onHomeLongPressed() {
                LogCache.flush();
            }
        });
        mHomeWatcher.startWatch();
    }

    private HomeWatcher mHomeWatcher;
    private boolean bIsBackForHome = false;
    public static boolean isJumpToFBGroup = false;
    @Override
    protected void onResume() {
        super.onResume();
        // An ad is shown on return only after a home press and only when no video or ad view is
        // already showing. Both flags are reset afterwards, so a later resume without a home press
        // shows nothing.
        if (bIsBackForHome && !BaseChannel.hasVideoOrAdViewShowing) {
            AdSDKApi.Show(0, null);
        }
        if(isJumpToFBGroup){
            FirebaseAnalystics.Send("JoinFBGrop", "Back");
        }
        isJumpToFBGroup = false;
        bIsBackForHome = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the watcher started in DoInit before the activity is torn down.
        mHomeWatcher.stopWatch();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Each non-null listener gets the same result object with a true flag, whatever the
        // request code, including 7901.
        if(mActivityResultCallbacks != null && mActivityResultCallbacks.size() > 0){
            ActivityResultData data = new ActivityResultData();
            data.requestCode = requestCode;
            data.resultCode = resultCode;
            data.intent = intent;


            for(int i = 0; i< mActivityResultCallbacks.size();i++){
                OnResultListener callback = mActivityResultCallbacks.get(i);
                if(callback == null)continue;
                callback.OnResult(true,data);
            }

        }

        // Code 7901 goes to Payment instead of super, and all other codes fall through to the
        // superclass.
        if (requestCode == 7901){
            Payment.HandleActivityResult(requestCode, resultCode, intent);
        }else
            super.onActivityResult(requestCode, resultCode, intent);

    }
}
