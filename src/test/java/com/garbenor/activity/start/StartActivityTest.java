/*
 * Opens the start screen in a build whose signing check fails, and checks that the security
 * warning appears, that the app goes no further, and that the warning's button closes the screen.
 */
package com.garbenor.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garbenor.JobTestBase;
import com.garbenor.base.KywyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartActivityTest extends JobTestBase {

    /** J1: the signing check fails for an unofficial build, so the warning shows and 退出 closes. */
    @Test
    public void startShowsTheWarningAndGoesNoFurther() {
        StartActivity start = open(StartActivity.class);
        assertTrue(start.getApplication() instanceof KywyApplication);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安全警告", shadowOf(dialog).getTitle().toString());
        // Three seconds on the main looper give any delayed navigation time to run, so null
        // afterwards shows the warning holds the app on this screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(start).getNextStartedActivity());
        // The positive button is the exit button, and pressing it finishes the start screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("退出 to finish", start::isFinishing);
    }
}
