/*
 * Shared helpers for tests of the personal tab and the screens it opens, built on JobTestBase's
 * open, login, click and await. personalTab logs in and shows the third tab. follow clicks a view,
 * waits for the activity it starts and opens it. awaitDialog polls until a dialog of the wanted
 * type is showing, then returns the newest such dialog. The Dialog overload of click idles the
 * main looper afterwards, so anything the click posts has already run before the next step.
 */
package com.garbenor.activity.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers for the tests of the personal tab (T3) and the screens it opens. */
public abstract class PersonalTestBase extends JobTestBase {

    /** Logs in (password 123456), shows MainActivity's third tab and returns it. */
    protected PersonalActivity personalTab(String account) {
        MainActivity main = open(MainActivity.class, login(account, "123456"));
        click(main, R.id.rBtnMy);
        return (PersonalActivity) main.localActivityManager.getActivity("personalActivity");
    }

    /** Clicks a view and opens the activity that the click starts. */
    protected <T extends Activity> T follow(Activity from, int id, Class<T> target) {
        click(from, id);
        return open(target, awaitStarted(from, target));
    }

    /** Waits for a dialog of this type to show and returns the latest one. */
    protected <T extends Dialog> T awaitDialog(Class<T> type) {
        // shown runs twice, once inside the wait condition and once more to return the dialog;
        // both scans prefer the newest dialog.
        await(type.getSimpleName(), () -> shown(type) != null);
        return shown(type);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The scan runs backwards because the shown-dialog list keeps earlier dialogs, including
        // dismissed ones, and isShowing skips those.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** Clicks a view of a dialog. */
    protected void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Without idling, a dialog button's posted work would still be queued when the test makes
        // its next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
