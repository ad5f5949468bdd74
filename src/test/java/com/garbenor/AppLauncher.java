/*
 * Runs one JUnit method that starts a StubServer, points the kywy.server system property at it,
 * and then either opens StartActivity or goes through a login. print lets the main looper run for
 * about 100 × 30 ms of shadow time so that delayed posts and replies land. It then walks the
 * window's view tree and every dialog still showing, and writes the text of each visible,
 * non-empty TextView.
 */
package com.garbenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.activity.start.StartActivity;
import com.garbenor.kywy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Starts the stand-in server and the app under Robolectric (its host here) and prints what the
 * screens show. Not a test: surefire runs it only when named (see README).
 * Without -Dlogin it starts at StartActivity; with -Dlogin=ACCOUNT -Dpassword=PW it starts at
 * LoginActivity (behind the start's check), logs in, and prints MainActivity's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Port 0 leaves the choice of port to the server; url() reports the address actually
        // bound.
        StubServer server = new StubServer(Store.seeded(), 0).start();
        // Set before any activity is built, so the app reads the new address when it makes its
        // first request.
        System.setProperty("kywy.server", server.url());
        System.out.println("stand-in server at " + server.url());
        String account = System.getProperty("login");
        if (account == null) {
            print(Robolectric.buildActivity(StartActivity.class).setup().get());
        } else {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            print(login);
            ((TextView) login.findViewById(R.id.etUser)).setText(account);
            ((TextView) login.findViewById(R.id.etPwd)).setText(System.getProperty("password", ""));
            // Ticked before the click, as JobTestBase.login also does.
            login.chechbox_pp.setChecked(true);
            login.findViewById(R.id.btnLogin).performClick();
            // Polls for up to 300 rounds, each advancing the looper by 20 ms and sleeping 10 ms of
            // real time so the HTTP reply can arrive; it stops early once an activity start is
            // recorded.
            for (int i = 0; i < 300 && shadowOf(login).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            // Printed whether the login succeeded or not, so a failed login still shows its
            // message (null if no toast was shown).
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            if (shadowOf(login).peekNextStartedActivity() != null) {
                // MainActivity is built from the exact intent the login started, so its extras
                // reach the screen; getNextStartedActivity also consumes that intent.
                print(Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get());
            }
        }
        server.stop();
    }

    private static void print(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(10);
        }
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog.getShownDialogs also lists dialogs that have since been dismissed, so
            // those are skipped.
            if (!dialog.isShowing()) continue;
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // The indent never grows, so the output is a flat list in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
