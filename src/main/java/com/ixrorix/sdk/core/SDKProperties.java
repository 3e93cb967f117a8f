/*
 * Reads the game's zy_config.properties from assets into one shared Properties object. init must
 * run before the getters, which return null for any key the file lacks.
 */
package com.ixrorix.sdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 游戏的assets/zy_config.properties配置
 */
public class SDKProperties {
    private static final SDKProperties instance = new SDKProperties();

    /**
     * Package-private, so core classes can read keys that have no getter.
     */
    final Properties properties = new Properties();

    public static SDKProperties get() {
        return instance;
    }

    public void init(Context context) throws IOException {
        try (InputStream in = context.getAssets().open("zy_config.properties")) {
            // Cleared first, so a second init drops keys no longer in the file. If the file cannot
            // be opened, the old values stay.
            properties.clear();
            // Reading through a UTF-8 reader keeps non-ASCII values intact, whereas
            // Properties.load on a raw stream would read ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public String getGameId() {
        return properties.getProperty("gameId");
    }

    public String getGameKey() {
        return properties.getProperty("gameKey");
    }

    public String getMainActivityClass() {
        return properties.getProperty("mainActivityClass");
    }

    public String getGameScreenOrientation() {
        return properties.getProperty("gameScreenOrientation");
    }

    public String getApiBaseUrl() {
        return properties.getProperty("apiBaseUrl");
    }

    /**
     * An empty or missing value means no fusion module is loaded, as FusionHelper checks.
     */
    public String getFusionClass() {
        return properties.getProperty("fusionClass");
    }
}
