/*
 * Has a setUp method whose body is empty, so calling it does nothing.
 */
package com.ixrorix.sdk.impl;

public class ZYEventImpl {

    public void setUp() {
    }
}
