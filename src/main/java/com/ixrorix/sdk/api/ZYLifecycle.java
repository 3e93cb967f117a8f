/*
 * Interface with no methods, implemented by ZYLifecycleImpl.
 */
package com.ixrorix.sdk.api;

public interface ZYLifecycle {
}
