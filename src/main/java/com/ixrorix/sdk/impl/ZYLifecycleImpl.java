/*
 * Implements ZYLifecycle and adds no members.
 */
package com.ixrorix.sdk.impl;

import com.ixrorix.sdk.api.ZYLifecycle;

public class ZYLifecycleImpl implements ZYLifecycle {
}
