/*
 * Runs the example game's launch through the splash start and the SDK init against the local
 * server. It checks that a successful component check downloads the newer zygame plugin into the
 * update and cache dirs. It also checks that a failed check still lets init finish, that config
 * errors stop with a toast, and that the launcher records the calling package.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixrorix.example.ExampleGame;
import com.ixrorix.example.MainActivity;
import com.ixrorix.sdk.ZYSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * SDKCore.get() state outlives a single test, so each launch must run init afresh.
     */
    @Before
    public void reset() {
        SDKCore.get().setInitialized(false);
    }

    /**
     * Latest callback line; this throws if no result has been recorded yet.
     */
    private static String last() {
        return MainActivity.results.get(MainActivity.results.size() - 1);
    }

    @Test
    public void startReachesInitAndUpdatesThePlugin() throws Exception {
        Activity game = ExampleGame.launch();
        assertEquals("273 true ", last());
        // Version 2 after launch: stubs/plugins/zygame-2.apk was fetched, and its bytes must match
        // both copies below.
        assertEquals(2, Configuration.getPlugins(game).components.get(0).version_num);
        byte[] newer = Files.readAllBytes(Paths.get("stubs/plugins/zygame-2.apk"));
        assertArrayEquals(newer, Files.readAllBytes(new File(Configuration.getUpdatePluginDir(game), "zygame.apk").toPath()));
        assertArrayEquals(newer, Files.readAllBytes(new File(Configuration.getCachePluginDir(game), "zygame.apk").toPath()));

        Boolean[] updated = {null};
        // Run again once version 2 is in place, the update reports false.
        UpgradeManager.update(game, Configuration.getPlugins(game), result -> updated[0] = result);
        // The update callback arrives asynchronously, so the looper is idled until it has been
        // set.
        ExampleGame.idleUntil(() -> updated[0] != null);
        assertFalse(updated[0]);
    }

    @Test
    public void initGoesOnWhenTheUpdateCheckFails() throws Exception {
        // Nothing listens on port 1, so the component check fails, yet init still reports 273 and
        // no plugin file is written.
        SDKProperties.get().properties.setProperty("apiBaseUrl", "http://127.0.0.1:1/");
        Activity game = ExampleGame.launch();
        assertEquals("273 true ", last());
        assertFalse(new File(Configuration.getUpdatePluginDir(game), "zygame.apk").exists());
    }

    @Test
    public void configProblemsStopWithAToast() throws Exception {
        // Without gameKey, launch still returns an activity but only shows a toast and records no
        // result.
        SDKProperties.get().properties.remove("gameKey");
        int results = MainActivity.results.size();
        assertNotNull(ExampleGame.launch());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("gameKey没有配置"));
        assertEquals(results, MainActivity.results.size());

        // An unsupported orientation makes launch return null, with a toast naming the bad value.
        SDKProperties.get().properties.setProperty("gameScreenOrientation", "sideways");
        assertNull(ExampleGame.launch());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不支持的屏幕方向，gameScreenOrientation=sideways"));
    }

    @Test
    public void launcherRecordsTheCallingPackage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash activity takes the from_pkg extra of its launch intent as the calling
        // package.
        Robolectric.buildActivity(ZYSplashActivity.class, launcher.putExtra("from_pkg", "com.store")).create();
        assertEquals("com.store", SDKCore.get().getCallingPackage());
    }
}
