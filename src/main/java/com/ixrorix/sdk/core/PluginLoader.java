/*
 * Installs bundled plugins. For each listed component, it copies name.apk from the update
 * directory when present, otherwise from the assets plugin directory, over the cached copy. It
 * then loads that cached file into PluginManager. extra copies on a new thread and calls back on
 * the main looper, while syncExtra copies and calls back on the caller's thread. A null list skips
 * copying but still calls back.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorix.core.PluginManager;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.libx.UiThreadX;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 把插件（更新目录里的，否则assets里的）复制到缓存目录并加载
 */
public class PluginLoader {
    private static final PluginLoader instance = new PluginLoader();

    public static PluginLoader getInstance() {
        return instance;
    }

    /**
     * Returns at once. result runs on the main looper after every component has been tried,
     * including ones that failed.
     */
    public void extra(final Activity activity, final Configuration.LocalPlugins localPlugins, final ExtraResult result) {
        if (localPlugins == null) {
            result.onResult();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(activity, localPlugins);
                UiThreadX.run(new Runnable() {
                    @Override
                    public void run() {
                        result.onResult();
                    }
                });
            }
        }).start();
    }

    public void syncExtra(Context context, Configuration.LocalPlugins localPlugins, ExtraResult result) {
        if (localPlugins != null) {
            // Blocks until every file is copied, so callers should be on a thread that can wait.
            copy(context, localPlugins);
        }
        result.onResult();
    }

    private void copy(Context context, Configuration.LocalPlugins localPlugins) {
        for (Configuration.LocalPlugin plugin : localPlugins.components) {
            String name = plugin.component_name + ".apk";
            File update = new File(Configuration.getUpdatePluginDir(context), name);
            // Downloaded updates take precedence over assets: component "pay" reads update/pay.apk
            // if it exists, otherwise the assets copy, and always writes cache/pay.apk.
            File cache = new File(Configuration.getCachePluginDir(context), name);
            try (InputStream in = update.exists() ? new FileInputStream(update)
                    : context.getAssets().open(Configuration.getAssetsDir() + "/" + name)) {
                // REPLACE_EXISTING overwrites the earlier cached apk each time, so the cache
                // follows whichever source was chosen.
                Files.copy(in, cache.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // load runs only after a complete copy. A failed copy is logged, that component is
                // not loaded, and the next one continues.
                PluginManager.getInstance(context).load(cache);
            } catch (IOException e) {
                Logger.info(PluginLoader.class.getName(), name + ": " + e);
            }
        }
    }

    public interface ExtraResult {
        void onResult();
    }
}
