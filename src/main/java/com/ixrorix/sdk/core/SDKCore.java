/*
 * Process-wide hub for the SDK: one eagerly built instance owns the user, pay, lifecycle, API and
 * event implementations. It also keeps the session state: Application, callback, logged-in user,
 * switching user and calling package. init validates the host setup, then runs plugin upgrade,
 * plugin loading, event setup and fusion initialisation in that order, each step started from the
 * previous step's callback. Other code reads this state back through the getters and setters here.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.sdk.ZYApplication;
import com.ixrorix.sdk.api.ZYApi;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.api.ZYLifecycle;
import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.impl.ZYApiImpl;
import com.ixrorix.sdk.impl.ZYEventImpl;
import com.ixrorix.sdk.impl.ZYLifecycleImpl;
import com.ixrorix.sdk.impl.ZYPayImpl;
import com.ixrorix.sdk.impl.ZYUserImpl;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.model.UserInfo;

/**
 * 游戏接口核心实现类
 */
public class SDKCore {

    private Application application;
    private ZYCallback callback;
    private boolean isInitialized = false;
    private UserInfo userInfo;
    private UserInfo changeUserInfo;
    private String callingPackage;

    private final ZYUser user;
    private final ZYPay pay;
    private final ZYLifecycle lifecycle;
    private final ZYApi api;
    private final ZYEventImpl event;

    public static final SDKCore core = new SDKCore();

    public static SDKCore get() {
        return core;
    }

    private SDKCore() {
        user = new ZYUserImpl();
        pay = new ZYPayImpl();
        lifecycle = new ZYLifecycleImpl();
        api = new ZYApiImpl();
        event = new ZYEventImpl();
    }


    /**
     * Returns at once after initialisation has been marked, so repeated calls after success do
     * nothing.
     */
    public void init(final Activity activity, final ZYCallback callback) {
        if (isInitialized) return;
        String errorMsg = "";
        // Problems are collected into one message; gameId and gameKey are checked only when the
        // Application extends ZYApplication.
        if (!(activity.getApplication() instanceof ZYApplication)) {
            errorMsg += (activity.getApplication().getClass().getSimpleName() + "对象没有继承" + ZYApplication.class.getSimpleName() + "。\n");
        } else {
            SDKProperties properties = SDKProperties.get();
            if (TextUtils.isEmpty(properties.getGameId())) {
                errorMsg += "gameId没有配置。\n";
            }
            if (TextUtils.isEmpty(properties.getGameKey())) {
                errorMsg += "gameKey没有配置。\n";
            }
        }
        // Any problem shows a long toast and stops before application and callback are stored, so
        // the rest of the SDK sees no Application.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(activity, errorMsg + "请查阅文档检查相关配置。", Toast.LENGTH_LONG).show();
            return;
        }
        application = activity.getApplication();
        this.callback = callback;

        // The merged plugin list goes to the upgrade check and, once that answers, to the loader;
        // the updated flag is not looked at.
        final Configuration.LocalPlugins localPlugins = Configuration.getPlugins(activity);
        //update plugins
        UpgradeManager.update(activity, localPlugins, new UpgradeManager.IUpdateResult() {
            @Override
            public void onResult(boolean updated) {
                PluginLoader.getInstance().extra(activity, localPlugins, new PluginLoader.ExtraResult() {
                    @Override
                    public void onResult() {
                        SDKCore.this.event.setUp();
                        boolean fusionInitSuccess = FusionHelper.get().init(activity, callback);
                        // When fusion init reports false, the game callback gets code 273 with
                        // true and an empty message, and the SDK is marked initialised here; on
                        // true, neither happens in this method.
                        if (!fusionInitSuccess) {
                            callback.onResult(273, true, "");
                            setInitialized(true);
                        }
                    }
                });
            }
        });
    }


    /**
     * 子进程初始化
     */
    public void initChildProcess(Context context) {
        // A child process skips the upgrade step and loads the current plugin list with syncExtra,
        // only logging when it completes.
        PluginLoader.getInstance().syncExtra(context, Configuration.getPlugins(context), new PluginLoader.ExtraResult() {
            @Override
            public void onResult() {
                Logger.info(SDKCore.class.getName(), "子进程程初始化成功");
            }
        });
    }


    public ZYUser getUser() {
        return user;
    }

    public ZYPay getPay() {
        return pay;
    }

    public ZYApi getApi() {
        return api;
    }


    public ZYEventImpl getEvent() {
        return event;
    }

    public ZYLifecycle getLifecycle() {
        return lifecycle;
    }

    public ZYCallback getCallback() {
        return callback;
    }

    /**
     * 设置SDK是否初始化成功
     */
    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    /**
     * SDK是否初始化成功
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    public Application getApplication() {
        return application;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Login state is just whether a UserInfo has been stored; setUserInfo(null) counts as logged
     * out here.
     */
    public boolean isLogin() {
        return userInfo != null;
    }

    public void setCallingPkg(String pkg) {
        this.callingPackage = pkg;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    /**
     * Kept apart from userInfo, so storing the account being switched to does not by itself
     * replace the current session.
     */
    public void setChangeUserInfo(UserInfo userInfo) {
        changeUserInfo = userInfo;
    }

    public UserInfo getChangeUserInfo() {
        return changeUserInfo;
    }
}
