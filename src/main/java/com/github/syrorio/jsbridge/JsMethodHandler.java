/*
 * Base for a page-callable method: isSync decides whether the result comes from onJsCall's return
 * value or later through WebViewJsBridge.callback.
 */
package com.github.syrorio.jsbridge;

/**
 * 供页面调用的方法；异步方法通过WebViewJsBridge.callback把结果交给页面的jsMethodName函数
 */
public abstract class JsMethodHandler {
    String jsMethodName;

    public abstract boolean isSync();

    public abstract String onJsCall(JsMethodHandler handler, String methodName, String params);
}
