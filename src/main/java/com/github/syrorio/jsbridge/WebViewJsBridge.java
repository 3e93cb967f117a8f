/*
 * Exposes Java handlers to a WebView page. The constructor turns on JavaScript and adds an
 * interface object named JsBridge. register maps a method name to a JsMethodHandler, and
 * getJsMethodHandler gives package code that handler. callback returns an asynchronous result by
 * calling the page function named in the handler.
 */
package com.github.syrorio.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面通过 window.JsBridge.call(methodName, jsMethodName, params) 调用已注册的方法
 */
public class WebViewJsBridge {
    private final WebView webView;
    /**
     * A plain HashMap, so registering the same name again replaces the earlier handler.
     */
    private final Map<String, JsMethodHandler> handlers = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewJsBridge(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new InnerJavaScriptInterface(this), "JsBridge");
    }

    public void register(String methodName, JsMethodHandler handler) {
        handlers.put(methodName, handler);
    }

    JsMethodHandler getJsMethodHandler(String methodName) {
        return handlers.get(methodName);
    }

    /**
     * 异步方法的结果：调用页面的 jsMethodName(result)
     */
    public void callback(JsMethodHandler handler, String result) {
        // JSONObject.quote turns the result into a quoted, escaped string literal, so a result a"b
        // runs as fn("a\"b"), where fn is the handler's jsMethodName. No value comes back because
        // the second argument is null.
        webView.evaluateJavascript(handler.jsMethodName + "(" + JSONObject.quote(result) + ")", null);
    }
}
