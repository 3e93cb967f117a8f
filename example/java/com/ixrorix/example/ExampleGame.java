/*
 * Drives the example game under Robolectric. launch follows the intent each activity starts,
 * beginning with the package's launcher entry, until an activity starts no other. play then sends
 * one SDK call per -Dplay command to the user or pay module from SDKCore. Both methods take a
 * snapshot of MainActivity.results and the shown toast count before acting. They then call
 * idleUntil, which runs the main looper until either count grows or 5 s pass. printToasts keeps
 * the static toasts counter shared across callers, so each toast is printed once. StubServer.start
 * runs before any activity is built.
 */
package com.ixrorix.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixrorix.sdk.R;
import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.sdk.model.RoleInfo;
import com.ixrorix.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the example game under Robolectric as a phone does (the manifest's ZYApplication,
 * the launcher's ZYSplashActivity, the splash, MainActivity and SDK init) against the stand-in
 * server, then the SDK calls named in -Dplay, separated by commas, printing every toast and result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Number of toasts already printed. printToasts compares ShadowToast.shownToastCount with it
     * so only newly shown toasts are printed.
     */
    private static int toasts;

    @Test
    public void start() throws Exception {
        Activity game = launch();
        // A missing or empty play property splits into one empty string, which the isEmpty check
        // skips. "login a b" becomes args [login, a, b]. When launch returned null, no command
        // runs.
        for (String command : System.getProperty("play", "").split(",")) {
            if (game != null && !command.trim().isEmpty()) {
                play(game, command.trim().split("\\s+"));
            }
        }
    }

    /** Starts the game from its launcher intent; returns its main activity, or null when the splash stops. */
    public static Activity launch() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // These baselines are taken before launching, so the final wait ends on the first result
        // or toast produced during startup.
        int results = MainActivity.results.size();
        int shown = ShadowToast.shownToastCount();
        Activity game = null;
        // Each pass builds and resumes the activity the previous one started. The loop ends once
        // an activity starts no other, leaving game as the last one built.
        while (intent != null) {
            System.out.println("Activity: " + intent.getComponent().getClassName());
            game = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Advances the main looper by up to 1.5 s, so tasks posted with delays up to that long
            // run and can start the next activity before it is queried.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            printToasts();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // If the last activity finished without starting another, startup stopped here, and null
        // makes start skip every command.
        if (game != null && game.isFinishing()) {
            return null;
        }
        // Waits for the first callback or toast that comes from SDK init in MainActivity.
        idleUntil(() -> MainActivity.results.size() > results || ShadowToast.shownToastCount() > shown);
        return game;
    }

    /** Performs one SDK call as a player would and waits up to 5 s for its result or toast. */
    public static void play(Activity game, String... args) throws Exception {
        // The counts before the call let the wait below tell a new result or toast from an earlier
        // one.
        int results = MainActivity.results.size();
        int shown = ShadowToast.shownToastCount();
        System.out.println("> " + String.join(" ", args));
        ZYUser user = SDKCore.get().getUser();
        switch (args[0]) {
            case "login":
                user.login(game);
                // If a dialog is showing after login, it is filled with the typed name and
                // password and its login button is clicked. Omitted arguments leave a field empty,
                // which LoginDialog answers with a toast.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    ((EditText) dialog.findViewById(R.id.et_user_name)).setText(args.length > 1 ? args[1] : "");
                    ((EditText) dialog.findViewById(R.id.et_user_pass)).setText(args.length > 2 ? args[2] : "");
                    dialog.findViewById(R.id.btn_login).performClick();
                }
                break;
            case "pay":
                // The amount is args[1] parsed as an int, so "pay 6" builds an order of 6 named "6
                // gems". nanoTime gives each order a fresh game-side id.
                OrderInfo order = new OrderInfo(Integer.parseInt(args[1]), "gems", args[1] + " gems",
                        "game-" + System.nanoTime(), "1", "zone 1", "r1", "hero", 10);
                SDKCore.get().getPay().pay(game, order, "http://127.0.0.1/notify");
                break;
            case "changeUser":
                user.changeUser(game);
                break;
            case "realName":
                user.realName(game);
                break;
            case "phoneBind":
                user.phoneBind(game);
                break;
            case "reportRole":
                user.reportRole(game, RoleType.ENTER_GAME, new RoleInfo("1", "zone 1", "r1", "hero", 10));
                break;
            case "exit":
                user.exit(game);
                break;
            case "join":
                user.join(game, "qq");
                break;
            case "openPage":
                user.openPage(game, "home");
                break;
            case "getServiceInfo":
                user.getServiceInfo(game);
                break;
            // Any other word prints the user's flags and privacy URL, then returns without
            // waiting, because no callback is expected.
            default:
                System.out.println("isRealName=" + user.isRealName() + " isMobileBind=" + user.isMobileBind()
                        + " privacyUrl=" + user.getPrivacyUrl());
                return;
        }
        idleUntil(() -> MainActivity.results.size() > results || ShadowToast.shownToastCount() > shown);
    }

    /** Runs the main looper, printing each new toast, until done or 5 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 10 ms sleep make the 5 s limit. Sleeping lets background threads, such
        // as HTTP requests, finish, and idle then runs whatever they posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            printToasts();
        }
        // This last print catches a toast shown in the final round, or before the loop when done
        // was already true.
        printToasts();
    }

    private static void printToasts() {
        // Only the latest toast's text is printed, so when several appear in one round the earlier
        // ones are counted but not shown.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
    }
}
