/*
 * Login dialog for account and password. make builds it on the activity with the SDK dialog theme.
 * The login button checks both fields and sends them through ZYApiCore.login. On success it stores
 * the returned UserInfo in SDKCore, reports code 546 with a LoginModel to the SDK callback and
 * closes. An empty field or a server error shows a toast and leaves the dialog open for another
 * try.
 */
package com.ixrorix.sdk.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrorix.sdk.R;
import com.ixrorix.sdk.core.ApiResult;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.model.LoginModel;
import com.ixrorix.sdk.model.UserInfo;

/**
 * 账号密码登录框
 */
public class LoginDialog extends Dialog {

    private LoginDialog(final Activity activity) {
        super(activity, R.style.ZYDialogTheme);
        setContentView(R.layout.base_sdk_login);
        final EditText etName = findViewById(R.id.et_user_name);
        final EditText etPass = findViewById(R.id.et_user_pass);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String pass = etPass.getText().toString();
                // Either field empty stops before any request is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                    Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                ZYApiCore.login(name, pass, new ApiResult() {
                    @Override
                    protected void onData(String data) {
                        // data is the reply's data field as JSON text. It is parsed into UserInfo
                        // and stored before the game is told.
                        UserInfo userInfo = GsonX.fromJson(data, UserInfo.class);
                        SDKCore.get().setUserInfo(userInfo);
                        SDKCore.get().getCallback().onResult(546, true, new LoginModel(userInfo.openid, userInfo.token));
                        // dismiss follows the callback, so the game hears of the login before the
                        // dialog closes.
                        dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // msg is the server's message, or the HTTP or parse error text from
                        // ApiResult and HttpX.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public static LoginDialog make(Activity activity) {
        return new LoginDialog(activity);
    }
}
