/*
 * Sets fusionClass to FusionStub before launch, so the SDK runs that module's init: it reports 273
 * with the stub's tag. Login then goes through the channel sign-in exchange and reports 546 with a
 * JSON LoginModel. Its openid is "7_channel-player", made from pid 7 and the channel player's
 * name.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;

import com.ixrorix.example.ExampleGame;
import com.ixrorix.example.MainActivity;
import com.ixrorix.stubs.FusionStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FusionTest {

    @Test
    public void theFusionModuleTakesInitAndTheUserCalls() throws Exception {
        SDKProperties.get().properties.setProperty("fusionClass", FusionStub.class.getName());
        Activity game = ExampleGame.launch();
        assertEquals("273 true FusionStub", MainActivity.results.get(0));
        assertTrue(FusionHelper.get().isFusion());

        ExampleGame.play(game, "login");
        assertTrue(MainActivity.results.get(1).startsWith("546 true {\"openid\":\"7_channel-player\",\"token\":"));
        ExampleGame.play(game, "changeUser");
        assertEquals("FusionStub.changeUser", ShadowToast.getTextOfLatestToast());
        ExampleGame.play(game, "reportRole");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("FusionStub.reportRole ENTER_GAME"));
        // Comes from the fusion module's answer, which is always true there.
        assertTrue(SDKCore.get().getUser().isRealName());
        // Only init and login added results; changeUser and reportRole showed toasts instead.
        assertEquals(2, MainActivity.results.size());
    }
}
