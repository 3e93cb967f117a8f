/*
 * Holds one payment order together with the zone and role it is for, as public mutable fields, and
 * is Serializable so the whole record can be written and restored by Java serialization.
 */
package com.ixrorix.sdk.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String subject;
    public String body;
    public String orderId;
    public String zyOrderId;
    public int fee;
    public String productId;

    public String zoneId;
    public String zoneName;
    public String roleId;
    public String roleName;
    public int roleLevel;

    /**
     * Fills every field except zyOrderId and productId, which stay null until assigned directly.
     */
    public OrderInfo(int fee, String subject, String body,
                     String orderId, String zoneId, String zoneName,
                     String roleId, String roleName, int roleLevel) {
        this.fee = fee;
        this.subject = subject;
        this.body = body;

        this.orderId = orderId;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /**
     * Leaves every string null and both ints 0.
     */
    public OrderInfo() {
    }
}
