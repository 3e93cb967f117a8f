/*
 * Immutable openid and token pair, passed with code 546 after login.
 */
package com.ixrorix.sdk.model;

public class LoginModel {
    public final String openid;
    public final String token;

    public LoginModel(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }
}
