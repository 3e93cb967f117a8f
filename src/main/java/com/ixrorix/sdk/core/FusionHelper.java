/*
 * Holds the fusion module. getFusion loads and instantiates the class named by fusionClass through
 * PluginManager when first needed. init asks that module to initialise and remembers whether it
 * accepted, which isFusion reports. Plugins should be loaded and SDKCore's application set before
 * the first getFusion.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.ixrorix.core.PluginManager;
import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.libx.Logger;

/**
 * 融合模块：由配置fusionClass指定，通过插件加载
 */
public class FusionHelper {
    private static final FusionHelper instance = new FusionHelper();

    private IFusion fusion;
    private boolean isFusion;

    public static FusionHelper get() {
        return instance;
    }

    public IFusion getFusion() {
        String fusionClass = SDKProperties.get().getFusionClass();
        // A failed load leaves fusion null, so every later call tries again. An empty or missing
        // name never loads anything.
        if (fusion == null && !TextUtils.isEmpty(fusionClass)) {
            try {
                fusion = (IFusion) PluginManager.getInstance(SDKCore.get().getApplication())
                        .loadClass(fusionClass).newInstance();
            } catch (Exception e) {
                Logger.info(FusionHelper.class.getName(), "fusionClass=" + fusionClass + ": " + e);
            }
        }
        return fusion;
    }

    public boolean init(Activity activity, ZYCallback callback) {
        IFusion fusion = getFusion();
        // isFusion is false when there is no module, and also when the module's init returns
        // false.
        isFusion = fusion != null && fusion.init(activity, callback);
        return isFusion;
    }

    public boolean isFusion() {
        return isFusion;
    }
}
