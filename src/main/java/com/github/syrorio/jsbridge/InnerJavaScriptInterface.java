/*
 * Gives page JavaScript one call entry point that looks up a named JsMethodHandler on the bridge
 * and runs it. Sync handlers return their result string to JavaScript directly. Async handlers are
 * posted to the main thread, and the caller gets an empty string at once.
 */
package com.github.syrorio.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

class InnerJavaScriptInterface {

    private final WebViewJsBridge webViewJsBridge;
    private final Handler mainHandler;

    public InnerJavaScriptInterface(WebViewJsBridge webViewJsBridge) {
        // JavascriptInterface methods are invoked off the main thread, so async handlers are
        // posted through a Handler on the main looper.
        mainHandler = new Handler(Looper.getMainLooper());
        this.webViewJsBridge = webViewJsBridge;
    }

    @JavascriptInterface
    public String call(String methodName, String jsMethodName, final String params) {
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        final JsMethodHandler handler = webViewJsBridge.getJsMethodHandler(methodName);
        if (null == handler) {
            return "";
        }
        // This is stored on the shared handler instance, so each call overwrites the name left by
        // the previous call.
        handler.jsMethodName = jsMethodName;
        if (handler.isSync()) {
            String result = handler.onJsCall(handler, methodName, params);
            if (result == null) {
                return "";
            }
            return result;
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onJsCall(handler, methodName, params);
                }
            });
            return "";
        }
    }
}
