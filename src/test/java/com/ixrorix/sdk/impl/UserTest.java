/*
 * Tests the account flow against the local server. Login with a new name registers it, and its
 * openid is the md5 of the name. A known name must repeat its password. User calls report their
 * codes only while logged in: 547 changeUser, 548 realName, 549 phoneBind, 550 exit and 551
 * reportRole.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;

import com.ixrorix.example.ExampleGame;
import com.ixrorix.example.MainActivity;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.libx.encrypt.EncryptX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private Activity game;

    /**
     * Clears the init flag and the user, so each test starts signed out after a fresh launch.
     */
    @Before
    public void start() throws Exception {
        SDKCore.get().setInitialized(false);
        SDKCore.get().setUserInfo(null);
        game = ExampleGame.launch();
    }

    private static String last() {
        return MainActivity.results.get(MainActivity.results.size() - 1);
    }

    @Test
    public void loginRegistersANameThenChecksItsPassword() throws Exception {
        int results = MainActivity.results.size();
        // With no password, login only toasts and records no result.
        ExampleGame.play(game, "login", "ann");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(results, MainActivity.results.size());

        ExampleGame.play(game, "login", "ann", "secret");
        // The first login registers "ann" with this password.
        assertTrue(last().startsWith("546 true {\"openid\":\"" + EncryptX.md5().encode("ann") + "\",\"token\":"));
        // changeUser reports 547 and leaves the player logged out.
        ExampleGame.play(game, "changeUser");
        assertEquals("547 true ", last());
        assertFalse(SDKCore.get().isLogin());

        // With the wrong password, the login dialog stays open and the player stays logged out.
        ExampleGame.play(game, "login", "ann", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SDKCore.get().isLogin());
    }

    @Test
    public void userCallsReportTheirCodesOnlyAfterLogin() throws Exception {
        int results = MainActivity.results.size();
        // Before login, realName records nothing.
        SDKCore.get().getUser().realName(game);
        assertEquals(results, MainActivity.results.size());

        ExampleGame.play(game, "login", "bob", "pw");
        // A second login while logged in only shows a toast.
        ExampleGame.play(game, "login");
        assertEquals("已经登录", ShadowToast.getTextOfLatestToast());
        ExampleGame.play(game, "realName");
        assertEquals("548 true ", last());
        ExampleGame.play(game, "phoneBind");
        assertEquals("549 true 12300000000", last());
        ExampleGame.play(game, "reportRole");
        assertEquals("551 true ", last());
        assertEquals("区服:zone 1(1) 角色:hero(r1) 等级:10", ShadowToast.getTextOfLatestToast());
        // This account reports neither real name nor a bound phone.
        assertFalse(SDKCore.get().getUser().isRealName());
        assertFalse(SDKCore.get().getUser().isMobileBind());

        // The first exit only warns with a toast; the second reports 550.
        ExampleGame.play(game, "exit");
        assertEquals("再次退出关闭应用", ShadowToast.getTextOfLatestToast());
        ExampleGame.play(game, "exit");
        assertEquals("550 true ", last());
    }
}
