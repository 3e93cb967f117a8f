/*
 * Routes a server reply to onData or onError. onResult parses the JSON, passes data on when code
 * is 0, and otherwise reports code and msg. Subclasses supply both handlers.
 */
package com.ixrorix.sdk.core;

import com.ixrorix.sdk.libx.HttpX;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答 {"code":0,"msg":"..","data":..}：code为0时交出data，否则以code和msg回调onError
 */
public abstract class ApiResult implements HttpX.IPlainTextResult {

    protected abstract void onData(String data) throws JSONException;

    @Override
    public void onResult(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            // A reply without code, text that isn't JSON, or a JSONException thrown inside onData
            // all end in onError(-1, message).
            if (reply.getInt("code") != 0) {
                onError(reply.getInt("code"), reply.optString("msg"));
            } else {
                // optString gives "" when data is missing, and gives the JSON text when data is an
                // object or array.
                onData(reply.optString("data"));
            }
        } catch (JSONException e) {
            onError(-1, e.getMessage());
        }
    }
}
