/*
 * Implements ZYApi and adds no members.
 */
package com.ixrorix.sdk.impl;

import com.ixrorix.sdk.api.ZYApi;

public class ZYApiImpl implements ZYApi {
}
