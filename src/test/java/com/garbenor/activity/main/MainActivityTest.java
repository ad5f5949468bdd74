/*
 * Checks MainActivity after login. It checks the three tabs and which homework page a student or a
 * teacher gets, the update dialog whose text and link come from the server's version seed, and the
 * rest reminder. The reminder's hourly alarm follows the app's foreground state, and its button
 * ends MainActivity through a new intent to the running instance.
 */
package com.garbenor.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.garbenor.JobTestBase;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.workSystem.WorkHomeActivity;
import com.garbenor.activity.workSystem.WorkHomeForStudentActivity;
import com.garbenor.kywy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends JobTestBase {

    /** MainActivity builds its three tabs after a student's login, with the student homework page. */
    @Test
    public void mainShowsThreeTabsForAStudent() {
        MainActivity main = open(MainActivity.class, login("13800000001", "123456"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The student's homework page is found under its own LocalActivityManager key.
        assertTrue(main.localActivityManager.getActivity("workHomeForStudentActivity") instanceof WorkHomeForStudentActivity);
    }

    /** A teacher's MainActivity has the teacher homework page as its second tab. */
    @Test
    public void mainShowsTheTeacherHomeworkPageForATeacher() {
        // Turns the seeded account into a teacher before the login, so MainActivity builds the
        // teacher tab.
        server.store.makeTeacher("13800000002");
        MainActivity main = open(MainActivity.class, login("13800000002", "123456"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(main.localActivityManager.getActivity("workHomeActivity") instanceof WorkHomeActivity);
        assertNull(main.localActivityManager.getActivity("workHomeForStudentActivity"));
    }

    /** J3: the server reports a newer version, so the update dialog shows; 立即更新 opens its url. */
    @Test
    public void newerVersionOffersTheUpdate() {
        MainActivity main = open(MainActivity.class, login("13800000001", "123456"));
        // The version check runs asynchronously after MainActivity opens.
        await("update dialog", () -> main.dialog.isShowing());
        assertEquals(server.store.seed("core").getAsJsonObject("version").get("content").getAsString(),
                main.dialog.tvContent.getText().toString());
        main.dialog.tvRight.performClick();
        Intent view;
        // Skips started intents until one has ACTION_VIEW. getNextStartedActivity gives null once
        // none are left, so a missing view intent ends in NullPointerException.
        do view = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(server.store.seed("core").getAsJsonObject("version").get("url").getAsString(), view.getDataString());
    }

    /**
     * J4: the hourly alarm is set when the app comes to the front and cancelled when it leaves;
     * the reminder's 好的 finishes MainActivity.
     */
    @Test
    public void restReminderRunsWhileTheAppIsInFront() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // Right after the login screen resumes, the next alarm must be due one hour from now,
        // within 1000 ms.
        assertEquals(60 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime(), 1000);
        first.pause().stop();
        // Stopping the only screen cancels the alarm.
        assertNull(alarms.peekNextScheduledAlarm());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login("13800000001", "123456")).setup();
        // Fires the pending alarm; idling the looper lets the reminder dialog show.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("休息一下吧", shadowOf(rest).getTitle().toString());
        rest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts MainActivity again with an intent instead of finishing at
        // once.
        Intent exit = awaitStarted(main.get(), MainActivity.class);
        main.newIntent(exit); // as the running single-task MainActivity receives it
        assertTrue(main.get().isFinishing());
    }
}
