/*
 * Checks the server for newer plugins and downloads them. update sends the local component list
 * with the fusion module's ids. When the server replies, a new thread compares each enabled remote
 * component's versions with the local one, downloads higher versions into the update directory and
 * saves the raised version numbers. The result, true when anything was downloaded, is posted to
 * the main looper. An empty list or a server error reports false without starting that thread.
 * PluginLoader prefers these files the next time it copies.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.libx.UiThreadX;

import java.io.File;
import java.io.IOException;

/**
 * 插件更新：向服务器查询，下载版本更高的插件到更新目录
 */
public class UpgradeManager {

    public static void update(final Activity activity, final Configuration.LocalPlugins localPlugins, final IUpdateResult result) {
        if (localPlugins == null || localPlugins.components == null || localPlugins.components.isEmpty()) {
            // Called at once on the caller's thread, with no request sent.
            result.onResult(false);
            return;
        }
        IFusion fusion = FusionHelper.get().getFusion();
        // Without a fusion module, both ids are sent as 0.
        int pid = fusion == null ? 0 : fusion.getPid();
        int companyId = fusion == null ? 0 : fusion.getPlatformId();
        ZYApiCore.update(pid, companyId, localPlugins, new ApiResult() {
            @Override
            protected void onData(final String data) {
                // Downloads block, so they run on their own thread, and the result is posted back
                // to the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean updated = false;
                        try {
                            updated = download(activity, localPlugins, data);
                        } catch (Exception e) {
                            Logger.info(UpgradeManager.class.getName(), "update failed: " + e);
                        }
                        // Any exception, including unreadable JSON, leaves the result false.
                        // Components finished before the exception keep their new files and saved
                        // versions.
                        final boolean done = updated;
                        UiThreadX.run(new Runnable() {
                            @Override
                            public void run() {
                                result.onResult(done);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onError(int code, String msg) {
                result.onResult(false);
            }
        });
    }

    private static boolean download(Context context, Configuration.LocalPlugins localPlugins, String data) throws IOException {
        Configuration.RemotePlugins remotePlugins = GsonX.fromJson(data, Configuration.RemotePlugins.class);
        boolean updated = false;
        for (Configuration.RemotePlugin remote : remotePlugins.components) {
            for (Configuration.LocalPlugin local : localPlugins.components) {
                // Skips disabled remote components and names that are not in the local list.
                if (!remote.isEnabled || !remote.component_name.equals(local.component_name)) {
                    continue;
                }
                for (Configuration.RemotePluginVersion version : remote.versions) {
                    // Each version above the current number downloads, in list order, to the same
                    // file, and version_num rises each time. With local 2 and remote versions [3,
                    // 5], both download and it ends at 5. With [5, 3], only 5 downloads, since 3
                    // is no longer higher.
                    if (version.version_num > local.version_num) {
                        HttpX.download(version.update_url, new File(Configuration.getUpdatePluginDir(context), local.component_name + ".apk"));
                        local.version_num = version.version_num;
                        // Saved after every download, so a later failure keeps the versions
                        // already fetched.
                        Configuration.savePlugins(context, localPlugins);
                        updated = true;
                    }
                }
            }
        }
        return updated;
    }

    public interface IUpdateResult {
        void onResult(boolean updated);
    }
}
