/*
 * Tests the pay flow with a logged-in player. Each pay first creates an order on the server. A
 * valid fee reports 819 with the order JSON, and its paid flag follows the server's record of that
 * order. A refused fee reports 819 false with the server's message.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;

import com.ixrorix.example.ExampleGame;
import com.ixrorix.example.MainActivity;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static String last() {
        return MainActivity.results.get(MainActivity.results.size() - 1);
    }

    @Test
    public void payCreatesAnOrderAndReportsWhetherItIsPaid() throws Exception {
        Activity game = ExampleGame.launch();
        ExampleGame.play(game, "login", "payer", "pw");
        ExampleGame.play(game, "pay", "600");
        // A 600 fee creates an order that StubServer.orders holds as unpaid, so the result is
        // false.
        assertTrue(last().startsWith("819 false {"));
        OrderInfo order = GsonX.fromJson(last().substring("819 false ".length()), OrderInfo.class);
        assertEquals(Boolean.FALSE, StubServer.orders.get(order.zyOrderId));

        // The server refuses a zero fee, and its message is passed through as the result.
        ExampleGame.play(game, "pay", "0");
        assertEquals("819 false 订单金额错误", last());

        // This order has a null callback, yet it still reports to the game's results. The loop
        // waits up to 500 × 10 ms for it to reach the server. Then every order but the first is
        // marked paid, and result 5 (launch, login and three pays) is true.
        SDKCore.get().getPay().pay(game, new OrderInfo(600, "gems", "", "o2", "1", "", "r1", "", 1), null);
        for (int i = 0; i < 500 && StubServer.orders.size() == 1; i++) {
            Thread.sleep(10);
        }
        StubServer.orders.replaceAll((orderSn, paid) -> !orderSn.equals(order.zyOrderId));
        ExampleGame.idleUntil(() -> MainActivity.results.size() == 5);
        assertTrue(last().startsWith("819 true {"));
    }
}
