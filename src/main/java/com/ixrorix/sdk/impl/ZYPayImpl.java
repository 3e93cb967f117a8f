package com.ixrorix.sdk.impl;

import android.app.Activity;

import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.model.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单后调用支付测试接口，结果以819回调
 */
public class ZYPayImpl implements ZYPay {

    @Override
    public void pay(Activity activity, final OrderInfo orderInfo, String payNotifyUrl) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYApiCore.createOrder(orderInfo, payNotifyUrl, new PayResult() {
            @Override
            void onData(JSONObject reply) throws JSONException {
                orderInfo.zyOrderId = reply.getJSONObject("data").getString("order_sn");
                ZYApiCore.payTest(orderInfo.zyOrderId, new PayResult() {
                    @Override
                    void onData(JSONObject reply) throws JSONException {
                        SDKCore.get().getCallback().onResult(819, reply.getBoolean("data"), orderInfo);
                    }
                });
            }
        });
    }

    private abstract static class PayResult implements HttpX.IPlainTextResult {
        abstract void onData(JSONObject reply) throws JSONException;

        @Override
        public void onResult(String result) {
            try {
                JSONObject reply = new JSONObject(result);
                if (reply.getInt("code") != 0) {
                    onError(reply.getInt("code"), reply.optString("msg"));
                } else {
                    onData(reply);
                }
            } catch (JSONException e) {
                onError(-1, e.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg) {
            SDKCore.get().getCallback().onResult(819, false, msg);
        }
    }
}
