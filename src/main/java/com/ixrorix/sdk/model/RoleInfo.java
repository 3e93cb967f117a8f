/*
 * Plain record of a player's zone and role, sent with a role type when a role is reported.
 */
package com.ixrorix.sdk.model;

public class RoleInfo {
    public String zoneId;
    public String zoneName;
    public String roleId;
    public String roleName;
    public int roleLevel;

    public RoleInfo(String zoneId, String zoneName, String roleId, String roleName, int roleLevel) {
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        // With zoneName "zone 1", zoneId "1", hero, r1 and level 10 this gives the text UserTest
        // expects in a toast.
        return "区服:" + zoneName + "(" + zoneId + ") 角色:" + roleName + "(" + roleId + ") 等级:" + roleLevel;
    }
}
