/*
 * Pays in two requests. pay creates an order and stores the returned order_sn on the OrderInfo. It
 * then calls the pay test endpoint with that id and reports code 819 with the parsed success flag
 * and the order. A server error at either step reports 819 with false and the message, through
 * PayResult.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;

import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.core.ApiResult;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.model.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单后调用支付测试接口，结果以819回调
 */
public class ZYPayImpl implements ZYPay {

    @Override
    public void pay(Activity activity, final OrderInfo orderInfo, String payNotifyUrl) {
        // Without a login, nothing is sent and no callback fires.
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYApiCore.createOrder(orderInfo, payNotifyUrl, new PayResult() {
            @Override
            protected void onData(String data) throws JSONException {
                // A reply without order_sn throws a JSONException, which ApiResult turns into
                // onError(-1, ...), so the game still gets 819 with false.
                orderInfo.zyOrderId = new JSONObject(data).getString("order_sn");
                ZYApiCore.payTest(orderInfo.zyOrderId, new PayResult() {
                    @Override
                    protected void onData(String data) {
                        // parseBoolean is true only for "true" in any letter case, so any other
                        // data counts as a failed payment.
                        SDKCore.get().getCallback().onResult(819, Boolean.parseBoolean(data), orderInfo);
                    }
                });
            }
        });
    }

    private abstract static class PayResult extends ApiResult {
        @Override
        public void onError(int code, String msg) {
            SDKCore.get().getCallback().onResult(819, false, msg);
        }
    }
}
