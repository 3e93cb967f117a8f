/*
 * Locates the SDK's plugin folders and keeps the record of installed plugin versions. getPlugins
 * builds the current list from two sources: the bundled assets/versions.json and the copy last
 * stored in SharedPreferences by savePlugins. It then reconciles the two by component name. Both
 * sources pass through GsonX as JSON in the shape of LocalPlugins. The Remote* classes model
 * per-component update entries, each with a list of versions.
 */
package com.ixrorix.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorix.sdk.libx.GsonX;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 配置系统操作相关内容
 */
public class Configuration {

    private static final String PREF_NAME = "com.anfeng.pay_0";

    /**
     * 插件(assets目录的)所在的文件夹名称
     */
    private static final String PLUGIN_DIR = "plugins";

    private static final String PREF_KEY_PLUGIN = "pref_key_plugins";

    public static String getAssetsDir() {
        return PLUGIN_DIR;
    }

    /**
     * The folder sits beside the files directory, under the app's data folder, and is created on
     * first use so callers can write into it straight away; getUpdatePluginDir follows the same
     * pattern.
     */
    public static File getCachePluginDir(Context context) {
        File f = new File(context.getFilesDir().getParentFile(), "zy_plugins/cache/");
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static File getUpdatePluginDir(Context context) {
        File f = new File(context.getFilesDir().getParentFile(), "zy_plugins/update/");
        if (!f.exists()) f.mkdirs();
        return f;
    }

    /**
     * 保存已经更新后的插件信息
     */
    public static void savePlugins(Context context, LocalPlugins localPlugins) {
        SharedPreferences pf = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pf.edit().putString(PREF_KEY_PLUGIN, GsonX.toJson(localPlugins)).apply();
    }

    public static LocalPlugins getPlugins(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing or unreadable asset is swallowed, which leaves the builder empty so no asset
        // list is parsed.
        try (InputStream inputStream = context.getAssets().open("versions.json")) {
            byte[] bytes = new byte[4096];
            int readCount = 0;
            while ((readCount = inputStream.read(bytes)) != -1) {
                stringBuilder.append(new String(bytes, 0, readCount));
            }
        } catch (IOException e) {

        }
        LocalPlugins assetsLocalPlugins = null;
        String plugins = stringBuilder.toString();
        if (!TextUtils.isEmpty(plugins)) {
            assetsLocalPlugins = GsonX.fromJson(plugins, LocalPlugins.class);
        }

        LocalPlugins localPlugins = null;
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        plugins = pref.getString(PREF_KEY_PLUGIN, null);
        if (!TextUtils.isEmpty(plugins)) {
            localPlugins = GsonX.fromJson(plugins, LocalPlugins.class);
        }
        // Saved entries win for components that are still bundled, because equality is by name
        // only. Example: assets {a:1, b:1} and saved {a:3, c:2} give {a:3, b:1}: b is added, c is
        // dropped and a keeps version 3.
        if (localPlugins != null && assetsLocalPlugins != null) {
            for (LocalPlugin localPlugin : assetsLocalPlugins.components) {
                if (localPlugins.components.contains(localPlugin))
                    continue;
                localPlugins.components.add(localPlugin);
            }
            Iterator<LocalPlugin> iterator = localPlugins.components.iterator();
            while (iterator.hasNext()) {
                LocalPlugin localPlugin = iterator.next();
                if (assetsLocalPlugins.components.contains(localPlugin))
                    continue;
                iterator.remove();
            }
        } else {
            // Reached when either side is missing: the asset list is returned, which is null when
            // versions.json gave nothing, even if a saved list exists.
            return assetsLocalPlugins;
        }
        return localPlugins;
    }

    public static class LocalPlugins {
        public List<LocalPlugin> components;
    }

    public static class LocalPlugin {
        public String component_name;
        public int version_num;

        /**
         * Matches on component_name alone and ignores version_num, so contains in getPlugins finds
         * a plugin whatever version either side holds; hashCode hashes the same field to stay
         * consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LocalPlugin that = (LocalPlugin) o;
            return this.component_name.equals(that.component_name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(component_name);
        }
    }

    public static class RemotePlugins {
        public List<RemotePlugin> components;
    }

    public static class RemotePlugin {
        public String component_name;

        public boolean isEnabled = false;
        public List<RemotePluginVersion> versions = new ArrayList<RemotePluginVersion>();
    }

    public static class RemotePluginVersion {
        public String update_url;
        public int version_num;
        public Map<String, Object> update_info;
    }

}
