/*
 * Checks the eye-protection switch on the settings screen: it starts on, turns the overlay off and
 * back on, and writes the state to the ky51 preferences under eyeState. overlayShown recognises
 * the overlay as the shown dialog that contains the ll_main view.
 */
package com.garbenor.activity.setup;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.Switch;

import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.kywy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SetupEyeTest extends PersonalTestBase {

    /** Whether the application's eye-protection overlay (layout dailog) is showing. */
    private static boolean overlayShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The first dialog holding ll_main decides the result, so a dismissed overlay reports
            // false even though it is still in the list.
            if (d.findViewById(R.id.ll_main) != null) return d.isShowing();
        }
        return false;
    }

    /** J16: the switch starts on (the default), turns the overlay off and on, and is stored in ky51/eyeState. */
    @Test
    public void eyeProtectionTurnsOffAndOn() {
        SetupActivity setup = follow(personalTab("13800000001"), R.id.ivSetup, SetupActivity.class);
        Switch eye = (Switch) setup.findViewById(R.id.swith_eye);
        assertEquals("true true", eye.isChecked() + " " + overlayShown());
        click(setup, R.id.swith_eye);
        // The default here is true, so reading false proves the switch wrote the value.
        boolean stored = setup.getSharedPreferences("ky51", Context.MODE_PRIVATE).getBoolean("eyeState", true);
        assertEquals("false false false", eye.isChecked() + " " + overlayShown() + " " + stored);
        click(setup, R.id.swith_eye);
        // The default is now false, so reading true proves the second write.
        stored = setup.getSharedPreferences("ky51", Context.MODE_PRIVATE).getBoolean("eyeState", false);
        assertEquals("true true true", eye.isChecked() + " " + overlayShown() + " " + stored);
    }
}
