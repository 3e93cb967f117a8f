/*
 * Wraps a Context to read package facts: versionName gives the installed version name, or an empty
 * string if the lookup throws.
 */
package com.ixrorix.sdk.libx;

import android.content.Context;

public class AppX {
    private final Context context;

    private AppX(Context context) {
        this.context = context;
    }

    public static AppX on(Context context) {
        return new AppX(context);
    }

    public String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
