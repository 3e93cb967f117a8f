/*
 * Builds and sends the SDK's server requests. Each public method collects its own fields plus a
 * common set of base parameters into ZYAPIEncrypt, encrypts them, and posts the encrypted bytes
 * asynchronously through HttpX to a path under the configured base URL. Every reply passes through
 * IPlainTextResultWrapper, which logs it and re-posts it to the UI thread before the caller's
 * callback runs. Base parameters read SDKCore's Application, the fusion object and the logged-in
 * user, so requests depend on SDKCore having been initialised.
 */
package com.ixrorix.sdk.core;

import android.text.TextUtils;

import com.ixrorix.sdk.BuildConfig;
import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.libx.AppX;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.libx.UiThreadX;
import com.ixrorix.sdk.libx.encrypt.EncryptX;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.sdk.model.UserInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 游戏请求中心处理管理中心
 */
public class ZYApiCore {
    public static final String BASE_URL = "https://api.sdk-service.example/";

    private static String getUrl(String path) {
        String baseUrl = SDKProperties.get().getApiBaseUrl();
        return (TextUtils.isEmpty(baseUrl) ? BASE_URL : baseUrl) + path;
    }

    private static AppX appX;

    /**
     * AppX is created once and cached in appX; getPackageName is called on SDKCore's Application,
     * so this needs init to have stored it.
     */
    private static HashMap<String, Object> collectBaseParams() {
        if (appX == null) {
            appX = AppX.on(SDKCore.get().getApplication());
        }

        HashMap<String, Object> params = new HashMap<>();
        // _timestamp is taken fresh on each call, so every request carries its own time.
        params.put("_timestamp", System.currentTimeMillis());
        params.put("_app_version", appX.versionName());
        params.put("_os", "0");
        params.put("_version", BuildConfig.VERSION_NAME_MODULE_SDK);
        params.put("_package", SDKCore.get().getApplication().getPackageName());
        IFusion iFusion = FusionHelper.get().getFusion();
        // Without a fusion object only _device_id is sent, as "0"; company id and pid are left
        // out.
        if (iFusion != null) {
            params.put("_device_id", iFusion.getDeviceId());
            params.put("_company_id", iFusion.getPlatformId());
            params.put("_pid", iFusion.getPid());
        } else {
            params.put("_device_id", "0");
        }
        UserInfo userInfo = SDKCore.get().getUserInfo();
        // _token is added only while a user is logged in, so requests made before login go without
        // it.
        if (userInfo != null) {
            params.put("_token", userInfo.token);
        }
        return params;
    }

    private static HashMap<String, String> collectBaseHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The body is the encrypted byte array rather than a form or JSON, hence the octet-stream
        // type; replies are expected as JSON.
        headers.put("Content-Type", "application/octet-stream");
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * 游戏账户登录
     */
    public static void login(String username, String password, HttpX.IPlainTextResult pResult) {
        // The password is MD5-hashed before it joins the other fields for encryption.
        ZYAPIEncrypt zyapiEncrypt = ZYAPIEncrypt.on("username", username)
                .add("password", EncryptX.md5().encode(password))
                .add(ZYApiCore.collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = zyapiEncrypt.encrypt();
        String url = getUrl("api/account/user/login");
        HttpX.post(url)
                .bytes(encryptBean.encryptData)
                .headers(ZYApiCore.collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(url, encryptBean, pResult));
    }

    public static void createOrder(OrderInfo orderInfo, String payNotifyUrl, HttpX.IPlainTextResult pResult) {
        // A fee of zero or less is passed as null rather than "0"; a fee of 600 becomes "600".
        ZYAPIEncrypt zyapiEncrypt = ZYAPIEncrypt.on("fee", orderInfo.fee > 0 ? String.valueOf(orderInfo.fee) : null);
        zyapiEncrypt.add("subject", orderInfo.subject)
                .add("body", orderInfo.body)
                .add("notify_url", payNotifyUrl)
                .add("vorderid", orderInfo.orderId)
                .add("zone_id", orderInfo.zoneId)
                .add("zone_name", orderInfo.zoneName)
                .add("role_id", orderInfo.roleId)
                .add("role_name", orderInfo.roleName)
                .add("role_level", orderInfo.roleLevel)
                .add(ZYApiCore.collectBaseParams());

        ZYAPIEncrypt.EncryptBean encryptBean = zyapiEncrypt.encrypt();
        String url = getUrl("api/pay/order/create");
        HttpX.post(url)
                .bytes(encryptBean.encryptData)
                .headers(ZYApiCore.collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(url, encryptBean, pResult));
    }

    /**
     * 订单支付测试接口
     */
    public static void payTest(String orderSn, HttpX.IPlainTextResult pResult) {
        ZYAPIEncrypt zyapiEncrypt = ZYAPIEncrypt.on("order_sn", orderSn)
                .add("pay_type", 0)
                .add(ZYApiCore.collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = zyapiEncrypt.encrypt();
        String url = getUrl("api/pay/order/test");
        HttpX.post(url)
                .bytes(encryptBean.encryptData)
                .headers(ZYApiCore.collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(url, encryptBean, pResult));
    }

    /**
     * 融合登录
     *
     * @param openId
     * @param token
     */
    public static void fusionLogin(String openId, String token, HttpX.IPlainTextResult pResult) {
        // getFusion() is used without a null check, so this must only run once a fusion object
        // exists.
        ZYAPIEncrypt zyapiEncrypt = ZYAPIEncrypt.on("openid", openId).add("token", token)
                .add("pid", FusionHelper.get().getFusion().getPid())
                .add(ZYApiCore.collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = zyapiEncrypt.encrypt();
        String url = getUrl("api/account/company/login");
        HttpX.post(url)
                .bytes(encryptBean.encryptData)
                .headers(ZYApiCore.collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(url, encryptBean, pResult));
    }


    public static void update(int pid, int companyId, Configuration.LocalPlugins localPlugins, HttpX.IPlainTextResult pResult) {
        try {
            // The component list goes through Gson to a string and back into a JSONArray, so it is
            // added as an array rather than a quoted string; _company_id and _pid from the
            // arguments are added before the base parameters.
            ZYAPIEncrypt zyapiEncrypt = ZYAPIEncrypt.on(
                    "components",
                    new JSONArray(GsonX.toJson(localPlugins.components))
            ).add("_company_id", companyId).add("_pid", pid)
                    .add(ZYApiCore.collectBaseParams());
            ZYAPIEncrypt.EncryptBean encryptBean = zyapiEncrypt.encrypt();
            String url = getUrl("api/component/check");
            HttpX.post(url)
                    .bytes(encryptBean.encryptData)
                    .headers(ZYApiCore.collectBaseHeaders())
                    .requestAsync(new IPlainTextResultWrapper(url, encryptBean, pResult));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decorator used by every request: it logs the url, the encrypt bean's text and the outcome,
     * then forwards to the caller's callback on the UI thread via UiThreadX.
     */
    private static class IPlainTextResultWrapper implements HttpX.IPlainTextResult {
        private final HttpX.IPlainTextResult base;
        ZYAPIEncrypt.EncryptBean encryptBean;

        public IPlainTextResultWrapper(String url, ZYAPIEncrypt.EncryptBean encryptBean, HttpX.IPlainTextResult pResult) {
            this.base = pResult;
            this.url = url;
            this.encryptBean = encryptBean;
        }

        private final String url;

        @Override
        public void onError(int code, final String msg) {
            logResult(code, msg);

            UiThreadX.run(new Runnable() {
                @Override
                public void run() {
                    base.onError(code, msg);
                }
            });
        }

        @Override
        public void onResult(final String result) {
            // Successful replies have no code of their own here, so they are logged as 200.
            logResult(200, result);
            UiThreadX.run(new Runnable() {
                @Override
                public void run() {
                    base.onResult(result);
                }
            });
        }

        private void logResult(int code, String result) {
            Logger.info("ZYApiCore", "url:" + url + ", request params:" + encryptBean.toString() + ",response result:" + code + "," + result);
        }
    }
}
