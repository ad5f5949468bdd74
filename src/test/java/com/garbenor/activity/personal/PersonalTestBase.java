package com.garbenor.activity.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the tests of the personal tab (T3) and the screens it opens. */
public abstract class PersonalTestBase extends JobTestBase {

    /** Logs in (password 123456) and returns MainActivity's third tab. */
    protected PersonalActivity personalTab(String account) {
        MainActivity main = open(MainActivity.class, login(account, "123456"));
        return (PersonalActivity) main.localActivityManager.getActivity("personalActivity");
    }

    /** Clicks a view and opens the activity that the click starts. */
    protected <T extends Activity> T follow(Activity from, int id, Class<T> target) {
        click(from, id);
        return open(target, awaitStarted(from, target));
    }

    /** Waits for a dialog of this type to show and returns it. */
    protected <T extends Dialog> T awaitDialog(Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Clicks a view of a dialog. */
    protected void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
