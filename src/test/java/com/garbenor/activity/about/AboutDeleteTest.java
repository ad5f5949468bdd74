/*
 * Drives account deletion from the personal tab through setup to the about screen. Cancelling the
 * confirm dialog must keep the server's account. Confirming must remove it, send the user to login
 * and make a later login with the same password fail.
 */
package com.garbenor.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.personal.PersonalTestBase;
import com.garbenor.activity.setup.SetupActivity;
import com.garbenor.kywy.R;

import org.junit.Test;

public class AboutDeleteTest extends PersonalTestBase {

    /**
     * Reaches the about screen in two hops: the personal tab's ivSetup opens SetupActivity, then
     * its llAbout opens AboutActivity.
     */
    private AboutActivity about() {
        SetupActivity setup = follow(personalTab("13800000002"), R.id.ivSetup, SetupActivity.class);
        return follow(setup, R.id.llAbout, AboutActivity.class);
    }

    /**
     * Taps tv_delete and presses one button of the AlertDialog it shows. The same screen is
     * answered twice, so the negative answer must leave the account in the store for the positive
     * one to delete.
     */
    private void answer(AboutActivity about, int button) {
        click(about, R.id.tv_delete);
        awaitDialog(AlertDialog.class).getButton(button).performClick();
    }

    /** J19: the version line; after the confirm dialog the account is deleted and can't log in again. */
    @Test
    public void accountIsDeletedAfterConfirming() {
        AboutActivity about = about();
        assertEquals("当前版本v1.0", ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        answer(about, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(server.store.byLogin("13800000002"));
        answer(about, DialogInterface.BUTTON_POSITIVE);
        awaitStarted(about, LoginActivity.class);
        // byLogin now finds nothing, so the login below is checked against an account that no
        // longer exists.
        assertEquals(null, server.store.byLogin("13800000002"));
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etUser, "13800000002");
        type(login, R.id.etPwd, "123456");
        login.chechbox_pp.setChecked(true);
        click(login, R.id.btnLogin);
        awaitToast("帐号或密码错误");
    }
}
