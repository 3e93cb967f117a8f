/*
 * Implements the user API by handing each call to the fusion user when FusionHelper reports fusion
 * mode, and otherwise handling it locally through SDKCore state and reporting the outcome through
 * the SDKCore callback with a per-operation code. Most operations first require SDKCore to report
 * a logged-in user and return silently otherwise. Login consumes a pending change-user record
 * once, changeUser clears the stored user info, and exit uses the exitTime field to require two
 * presses within two seconds.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ui.LoginDialog;
import com.ixrorix.sdk.model.LoginModel;
import com.ixrorix.sdk.model.RoleInfo;
import com.ixrorix.sdk.model.UserInfo;

public class ZYUserImpl implements ZYUser {

    /**
     * Milliseconds of the last exit press that showed the prompt; it starts at 0, so the first
     * press always prompts.
     */
    private long exitTime;

    /**
     * Returns the fusion implementation only in fusion mode and null otherwise; every caller
     * treats null as the signal to take the local path.
     */
    private ZYUser getFusionUser() {
        return FusionHelper.get().isFusion() ? FusionHelper.get().getFusion().getUser() : null;
    }

    @Override
    public void login(Activity activity) {
        if (!SDKCore.get().isInitialized()) {
            return;
        }else if (SDKCore.get().getChangeUserInfo() != null) {
            UserInfo userInfo = SDKCore.get().getChangeUserInfo();
            SDKCore.get().setUserInfo(userInfo);
            SDKCore.get().getCallback().onResult(546, true,
                    new LoginModel(userInfo.openid, userInfo.token));
            // Clearing the record after the callback consumes it once, so a later login call does
            // not replay it.
            SDKCore.get().setChangeUserInfo(null);
        } else if (SDKCore.get().isLogin()) {
            Toast.makeText(SDKCore.get().getApplication(), "已经登录", Toast.LENGTH_SHORT).show();
        } else {
            // No user is stored, so the fusion login runs if present, otherwise the SDK's own
            // login dialog.
            ZYUser user = getFusionUser();
            if (user != null) {
                user.login(activity);
            } else {
                LoginDialog.make(activity).show();
            }
        }
    }

    @Override
    public void changeUser(Activity act) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.changeUser(act);
        } else {
            // The local path drops the stored user info and reports success with an empty payload.
            SDKCore.get().setUserInfo(null);
            SDKCore.get().getCallback().onResult(547, true, "");
        }
    }

    @Override
    public void realName(Activity act) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.realName(act);
        } else {
            SDKCore.get().getCallback().onResult(548, true, "");
        }
    }

    @Override
    public void phoneBind(Activity act) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.phoneBind(act);
        } else {
            // The local path reports a fixed number string rather than reading the stored mobile.
            SDKCore.get().getCallback().onResult(549, true, "12300000000");
        }
    }

    @Override
    public void exit(Activity act) {
        ZYUser user = getFusionUser();
        if (user != null) {
            user.exit(act);
        } else {
            // Example: a press at 10000 with exitTime 0 prompts and stores 10000; a press at 11500
            // is 1500 ms later, so onResult fires; a press at 12500 would be 2500 ms later and
            // prompt again.
            long now = System.currentTimeMillis();
            if (now - exitTime > 2000) {
                Toast.makeText(act, "再次退出关闭应用", Toast.LENGTH_SHORT).show();
                exitTime = now;
            } else {
                SDKCore.get().getCallback().onResult(550, true, "");
            }
        }
    }

    @Override
    public void reportRole(Activity act, RoleType type, RoleInfo info) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.reportRole(act, type, info);
        } else {
            SDKCore.get().getCallback().onResult(551, true, "");
            // info.toString() is called directly, so a null info throws NullPointerException here.
            Toast.makeText(act, info.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Not gated on login, and outside fusion mode it does nothing.
     */
    @Override
    public void join(Activity act, String qq) {
        ZYUser user = getFusionUser();
        if (user != null) {
            user.join(act, qq);
        }
    }

    @Override
    public boolean isRealName() {
        if (!SDKCore.get().isLogin()) {
            return false;
        } else if (getFusionUser() != null) {
            // getFusionUser is called a second time, re-checking fusion mode.
            return getFusionUser().isRealName();
        } else {
            // Relies on getUserInfo returning a record whenever isLogin is true; a null here would
            // throw.
            return SDKCore.get().getUserInfo().isReal;
        }
    }

    @Override
    public boolean isMobileBind() {
        if (!SDKCore.get().isLogin()) {
            return false;
        } else if (getFusionUser() != null) {
            return getFusionUser().isMobileBind();
        } else {
            // TextUtils.isEmpty treats null as empty, so both a null and an empty mobile count as
            // not bound.
            return !TextUtils.isEmpty(SDKCore.get().getUserInfo().mobile);
        }
    }

    @Override
    public void openPage(Activity activity, String pageUrl) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.openPage(activity, pageUrl);
        }
    }

    @Override
    public void getServiceInfo(Activity act) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser user = getFusionUser();
        if (user != null) {
            user.getServiceInfo(act);
        }
    }

    @Override
    public String getPrivacyUrl() {
        ZYUser user = getFusionUser();
        // Outside fusion mode the result is null, so callers must handle a missing URL.
        return user != null ? user.getPrivacyUrl() : null;
    }

}
