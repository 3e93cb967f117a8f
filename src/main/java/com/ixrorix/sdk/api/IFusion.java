/*
 * Contract for a fusion module: application lifecycle hooks, an init that reports whether the
 * module took over, and the user object, ids and device id the SDK reads. getPid and getPlatformId
 * are sent with the plugin update query.
 */
package com.ixrorix.sdk.api;

import android.app.Activity;
import android.app.Application;

/**
 * 融合（渠道）模块的接口，由融合模块实现
 */
public interface IFusion {
    void attachBaseContext(Application application);

    void onCreate(Application application);

    boolean init(Activity activity, ZYCallback callback);

    ZYUser getUser();

    int getPid();

    int getPlatformId();

    String getDeviceId();
}
