/*
 * Drives WebViewJsBridge through the object it adds to the WebView as "JsBridge", calling it the
 * way page script would. A synchronous handler's return value comes straight back from call. An
 * asynchronous one returns nothing at once and answers later through bridge.callback, which
 * evaluates the named callback with the quoted result.
 */
package com.github.syrorio.jsbridge;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

    @Test
    public void pageCallsReachTheRegisteredHandlers() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        final WebViewJsBridge bridge = new WebViewJsBridge(webView);
        bridge.register("echo", new JsMethodHandler() {
            public boolean isSync() {
                return true;
            }

            public String onJsCall(JsMethodHandler handler, String methodName, String params) {
                return params;
            }
        });
        bridge.register("later", new JsMethodHandler() {
            public boolean isSync() {
                return false;
            }

            public String onJsCall(JsMethodHandler handler, String methodName, String params) {
                bridge.callback(handler, methodName + ":" + params);
                return null;
            }
        });
        InnerJavaScriptInterface page = (InnerJavaScriptInterface) shadowOf(webView).getJavascriptInterface("JsBridge");
        assertEquals("hi", page.call("echo", "", "hi"));
        // A null echo, an unknown method name and an asynchronous handler all reach the page as
        // "", never null.
        assertEquals("", page.call("echo", "", null));
        assertEquals("", page.call("missing", "onDone", "x"));
        assertEquals("", page.call("later", "onDone", "x"));
        // The callback script runs only once the main looper is idled, so it is checked after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onDone(\"later:x\")", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
