/*
 * Keeps one class loader per plugin file and resolves class names through them. init loads every
 * file in the cache plugin directory. load adds, or replaces, a DexClassLoader keyed by file name.
 * loadClass asks each loader in load order, then falls back to the app's own loader. One
 * process-wide instance keeps the Context from its first getInstance call and ignores later ones.
 */
package com.ixrorix.core;

import android.content.Context;

import com.ixrorix.sdk.core.Configuration;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * 插件管理：加载插件文件，并通过插件的ClassLoader查找类
 */
public class PluginManager {

    private static PluginManager instance;

    private final Context context;
    /**
     * LinkedHashMap keeps load order, so the earliest loaded plugin wins when two define the same
     * class. Reloading a file name keeps its original place.
     */
    private final Map<String, ClassLoader> loaders = new LinkedHashMap<>();

    private PluginManager(Context context) {
        this.context = context;
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /**
     * 加载已经解压到缓存目录的插件
     */
    public void init() {
        File[] files = Configuration.getCachePluginDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                load(file);
            }
        }
    }

    public synchronized void load(File apk) {
        String optDir = context.getDir("zy_dex", Context.MODE_PRIVATE).getPath();
        // The app's loader is the parent, and parent delegation is tried first, so a class the app
        // already has comes from the app even when looked up through a plugin. Optimised output
        // goes to the private zy_dex directory.
        loaders.put(apk.getName(), new DexClassLoader(apk.getPath(), optDir, null, context.getClassLoader()));
    }

    public synchronized Class<?> loadClass(String className) throws ClassNotFoundException {
        for (ClassLoader loader : loaders.values()) {
            try {
                return loader.loadClass(className);
            } catch (ClassNotFoundException e) {
                //下一个插件
            }
        }
        // Reached when no plugin has the class. A ClassNotFoundException from here goes to the
        // caller.
        return context.getClassLoader().loadClass(className);
    }
}
