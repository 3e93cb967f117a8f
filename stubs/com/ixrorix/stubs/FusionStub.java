package com.ixrorix.stubs;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.core.ApiResult;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.model.LoginModel;
import com.ixrorix.sdk.model.RoleInfo;
import com.ixrorix.sdk.model.UserInfo;

import java.util.UUID;

/**
 * Stand-in for a fusion (channel) module, outside code that can't be had here; name it with
 * fusionClass=com.ixrorix.stubs.FusionStub in zy_config.properties. Its channel sign-in gives the
 * player "channel-player" and a new token, which login exchanges through ZYApiCore.fusionLogin;
 * its other user calls only show, in a toast, which was called.
 */
public class FusionStub implements IFusion, ZYUser {
    private static final String TAG = "FusionStub";

    @Override
    public void attachBaseContext(Application application) {
        Logger.info(TAG, "attachBaseContext");
    }

    @Override
    public void onCreate(Application application) {
        Logger.info(TAG, "onCreate");
    }

    @Override
    public boolean init(Activity activity, ZYCallback callback) {
        SDKCore.get().setInitialized(true);
        callback.onResult(273, true, TAG);
        return true;
    }

    @Override
    public ZYUser getUser() {
        return this;
    }

    @Override
    public int getPid() {
        return 7;
    }

    @Override
    public int getPlatformId() {
        return 3;
    }

    @Override
    public String getDeviceId() {
        return "fusion-device";
    }

    @Override
    public void login(Activity activity) {
        ZYApiCore.fusionLogin("channel-player", UUID.randomUUID().toString(), new ApiResult() {
            @Override
            protected void onData(String data) {
                UserInfo userInfo = GsonX.fromJson(data, UserInfo.class);
                SDKCore.get().setUserInfo(userInfo);
                SDKCore.get().getCallback().onResult(546, true, new LoginModel(userInfo.openid, userInfo.token));
            }

            @Override
            public void onError(int code, String msg) {
                SDKCore.get().getCallback().onResult(546, false, msg);
            }
        });
    }

    private void show(Activity activity, String call) {
        Toast.makeText(activity, TAG + "." + call, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit(Activity activity) {
        show(activity, "exit");
    }

    @Override
    public void changeUser(Activity activity) {
        show(activity, "changeUser");
    }

    @Override
    public void openPage(Activity activity, String pageName) {
        show(activity, "openPage " + pageName);
    }

    @Override
    public boolean isRealName() {
        return true;
    }

    @Override
    public void realName(Activity activity) {
        show(activity, "realName");
    }

    @Override
    public boolean isMobileBind() {
        return true;
    }

    @Override
    public void phoneBind(Activity activity) {
        show(activity, "phoneBind");
    }

    @Override
    public void join(Activity activity, String groupChatType) {
        show(activity, "join " + groupChatType);
    }

    @Override
    public void reportRole(Activity activity, RoleType roleType, RoleInfo roleInfo) {
        show(activity, "reportRole " + roleType + " " + roleInfo);
    }

    @Override
    public void getServiceInfo(Activity activity) {
        show(activity, "getServiceInfo");
    }

    @Override
    public String getPrivacyUrl() {
        return "https://privacy.fusion.example/";
    }
}
