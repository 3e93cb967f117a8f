/*
 * Application base that prepares the SDK before any component runs. attachBaseContext initializes
 * the plugin manager and the config properties, sets up non-main processes, forwards to an
 * optional fusion delegate and registers itself for activity callbacks. onCreate forwards to the
 * same delegate. Of the lifecycle callbacks only onActivityCreated acts: when the launcher
 * activity is created, it records which package started the app.
 */
package com.ixrorix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.core.PluginManager;
import com.ixrorix.core.utils.RunUtil;
import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.SDKProperties;
import com.ixrorix.sdk.libx.Reflect;

public class ZYApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PluginManager.getInstance(this).init();
        try {
            SDKProperties.get().init(this);
        } catch (Exception e) {
            Toast.makeText(this, "assets目录下zy_config.properties文件解析异常，请检查", Toast.LENGTH_LONG).show();
            return;
        }
        // Only processes other than the main one get initChildProcess here.
        if (!RunUtil.isMainProcess(this)) {
            SDKCore.get().initChildProcess(base);
        }
        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            fusion.attachBaseContext(this);
        }
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            fusion.onCreate(this);
        }
    }

    //记录调用应用的包名
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try {
            // Any exception on this path, such as a package with no launch intent, falls into the
            // catch below, and nothing is recorded.
            String launcherActivity = getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName();
            if (launcherActivity.equals(activity.getClass().getName())) {
                // An explicit from_pkg extra takes priority; only when it is empty is the
                // Activity's mReferrer field read by reflection.
                String callingPkg = activity.getIntent().getStringExtra("from_pkg");
                if (TextUtils.isEmpty(callingPkg)) {
                    callingPkg = (String) Reflect.getFieldValue(activity, "mReferrer");
                }
                SDKCore.get().setCallingPkg(callingPkg);
            }
        } catch (Exception e) {
            //无需处理异常
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
