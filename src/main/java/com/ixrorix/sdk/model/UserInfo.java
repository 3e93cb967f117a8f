/*
 * Mutable fields filled from the login reply JSON by GsonX.fromJson.
 */
package com.ixrorix.sdk.model;

public class UserInfo {
    public String openid;
    public String token;
    public boolean isReal;
    public String mobile;
}
