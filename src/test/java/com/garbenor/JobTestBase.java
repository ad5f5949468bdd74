/*
 * Gives each test a reset process-wide state and its own server. @Before clears static state that
 * earlier tests left behind and then starts the server; @After waits until the app's OkHttp client
 * has no running calls and then stops it. Every helper advances Robolectric's main looper. await
 * polls a condition, awaitToast and awaitStarted build on it, and open, type, click and login
 * drive screens the way a user does.
 */
package com.garbenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garbenor.activity.dailylearning.CourseDownloadManager;
import com.garbenor.activity.dailylearning.CourseInfoActivity;
import com.garbenor.activity.downloadmanage.DownloadManager;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.passthroughevaluation.MatchDownloadManager;
import com.garbenor.activity.passthroughevaluation.PassThroughEvaluationListActivity;
import com.garbenor.activity.test.LocalQuestionManager;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.utils.SpUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tt.STRecorder;
import com.tt.SkEgnManager;
import com.tt.setting.EngineSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Each test gets a fresh stand-in server (seeded from stubs/server/seed) on a free loopback port,
 * and the app's kywy.server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * A new server is created for each test in startServer and stopped in stopServer.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until a message posted to the last clicked view runs; a click
        // on a detached view in an earlier test would leave that switch off for the whole JVM.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null receiver.
        enabled.set(null, true);
        // Screens of earlier tests stay subscribed to the static EventBus; a fresh bus keeps them out.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // The app's singletons and unzip guards start empty in every test, as in a new process;
        // otherwise they keep an earlier test's Context, folders and ids.
        for (Class<?> c : new Class<?>[]{DownloadManager.class, CourseDownloadManager.class, MatchDownloadManager.class,
                LocalQuestionManager.class, SkEgnManager.class, EngineSetting.class, STRecorder.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only static fields whose type is the class itself, the singleton instance, are
                // nulled; other static fields keep their values.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (java.util.Map<String, String> m : java.util.Arrays.asList(TestActivity.mMapUnZipIng, TestActivity.mMapUnZipFail,
                CourseInfoActivity.mMapUnZipIng, CourseInfoActivity.mMapUnZipFail,
                PassThroughEvaluationListActivity.mMapUnZipIng, PassThroughEvaluationListActivity.mMapUnZipFail)) {
            // The static maps are cleared in place, so code holding references to them sees the
            // empty maps.
            m.clear();
        }
        server = new StubServer(Store.seeded(), 0).start();
        // Set after start() so that url() carries the port actually bound.
        System.setProperty("kywy.server", server.url());
    }

    @After
    public void stopServer() {
        // A reply still on its way would otherwise post its toast into the next test's start.
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getField(com.garbenor.utils.HttpUtil.getInstance(), "mClient");
        // Uses await's 10 s limit, so a call that never finishes fails the test here.
        await("the app's requests", () -> client.dispatcher().runningCallsCount() == 0);
        System.clearProperty("kywy.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void await(String what, BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // idle() runs only tasks due now; the sleep gives background threads such as OkHttp's
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more idle after success runs whatever the final check let through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The JUnit runner creates a new test instance per test, so this starts as null in every test.
     */
    private android.widget.Toast lastToastFound;

    /**
     * Waits for a toast with this text, shown after the one that the last call found; a late reply
     * to an earlier request may show its own toast after it.
     */
    protected void awaitToast(String text) {
        await("toast " + text, () -> {
            java.util.List<android.widget.Toast> shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
            // indexOf(null) is -1, so the first search starts at 0; the same text twice in a row
            // needs two separate toasts.
            for (int i = shown.indexOf(lastToastFound) + 1; i < shown.size(); i++) {
                // The toast's text is read from the shadow's "text" field rather than from a view.
                if (text.equals(org.robolectric.util.ReflectionHelpers.getField(shadowOf(shown.get(i)), "text"))) {
                    lastToastFound = shown.get(i);
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected Intent awaitStarted(Activity from, Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        await("start of " + target.getSimpleName(), () -> {
            // getNextStartedActivity consumes each intent, so starts of other classes seen while
            // waiting are dropped.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** What the user does by dragging a list past its top (TOP) or bottom. */
    protected static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) {
        // Calls the refresh listener directly, without a gesture or animation; the listener is
        // read from the private field mListener.
        SwipyRefreshLayout.OnRefreshListener listener = org.robolectric.util.ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh(direction);
    }

    protected <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        // Failures name the view by its resource entry name; a view not attached to a window
        // counts as not on screen.
        assertTrue("view " + a.getResources().getResourceEntryName(id) + " is on screen", v.isAttachedToWindow());
        v.performClick();
        // Runs what the click posted for now before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the real LoginActivity (where tries begin, behind the start's check) and
     * returns the intent it starts for MainActivity.
     */
    protected Intent login(String account, String password) {
        // Stored before LoginActivity is opened, so the value is already in place during its
        // setup.
        SpUtil.setValue("UserProtocol", "1");
        LoginActivity login = open(LoginActivity.class);
        type(login, com.garbenor.kywy.R.id.etUser, account);
        type(login, com.garbenor.kywy.R.id.etPwd, password);
        login.chechbox_pp.setChecked(true);
        click(login, com.garbenor.kywy.R.id.btnLogin);
        // Fails after 10 s if the login never starts MainActivity.
        return awaitStarted(login, com.garbenor.activity.main.MainActivity.class);
    }
}
