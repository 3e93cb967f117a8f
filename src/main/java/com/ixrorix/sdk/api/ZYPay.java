/*
 * Payment entry: starts paying for an order in the given activity, passing along a notify URL.
 */
package com.ixrorix.sdk.api;

import android.app.Activity;

import com.ixrorix.sdk.model.OrderInfo;

public interface ZYPay {
    void pay(Activity activity, OrderInfo orderInfo, String payNotifyUrl);
}
