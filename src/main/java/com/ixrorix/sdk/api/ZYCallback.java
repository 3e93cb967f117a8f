/*
 * Receives every SDK result as a numeric code, a success flag and a payload whose type depends on
 * the code.
 */
package com.ixrorix.sdk.api;

public interface ZYCallback {
    void onResult(int code, boolean success, Object data);
}
