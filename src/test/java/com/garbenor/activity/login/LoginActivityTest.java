/*
 * Checks the login screen against the test server. A good login stores the identity, the nickname,
 * and a session id whose second '|' field is the account's id. Bad input and an unticked agreement
 * stop at their toasts, with no activity started and no session stored. The agreement dialog shown
 * on opening keeps its choice in the UserProtocol preference. agreementDialog finds that dialog
 * among every dialog shown so far.
 */
package com.garbenor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.garbenor.JobTestBase;
import com.garbenor.activity.about.UserProtocolActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.PrivacyAgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends JobTestBase {

    /** J5: a seeded account logs in; the session and profile are stored and MainActivity opens. */
    @Test
    public void loginStoresTheSessionAndOpensMain() {
        login("13800000001", "123456");
        awaitToast("登录成功");
        assertEquals("student", SpUtil.getIdentity());
        assertEquals("李明", SpUtil.getNickName());
        // For example, a sid of "x|42" must belong to the account whose id is 42.
        assertEquals(server.store.byLogin("13800000001").id + "", SpUtil.getSid().split("\\|")[1]);
    }

    /** J5 checks: empty fields, the unticked agreement (password and WeChat), a wrong password. */
    @Test
    public void loginChecksShowTheirToasts() {
        // Marks the agreement as already accepted, which the dialog's 同意 also stores, so only the
        // form's own checkbox matters here.
        SpUtil.setValue("UserProtocol", "1");
        LoginActivity login = open(LoginActivity.class);
        // A phone of spaces only counts as empty.
        type(login, R.id.etUser, "  ");
        type(login, R.id.etPwd, "654321");
        click(login, R.id.btnLogin);
        awaitToast("请填写完整信息");
        type(login, R.id.etUser, "13800000001");
        click(login, R.id.btnLogin);
        awaitToast("请阅读并勾选同意协议");
        // Clears toasts so the next agreement toast must come from the WeChat tap, not from the
        // earlier button tap.
        ShadowToast.reset();
        click(login, R.id.ivWxLogin);
        awaitToast("请阅读并勾选同意协议");
        login.chechbox_pp.setChecked(true);
        click(login, R.id.btnLogin);
        // The password 654321 is not the account's, so the server refuses it.
        awaitToast("帐号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the session as the empty string.
        assertEquals("", SpUtil.getSid());
    }

    private static PrivacyAgreementDialog agreementDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs still lists dialogs that were closed, so only one still showing
            // counts.
            if (d instanceof PrivacyAgreementDialog && d.isShowing()) return (PrivacyAgreementDialog) d;
        }
        throw new AssertionError("no agreement dialog showing");
    }

    /** J2: 不同意 only closes the agreement dialog; 同意 needs the tick and stores the choice. */
    @Test
    public void agreementDialogNeedsTheTickAndStoresTheChoice() {
        open(LoginActivity.class);
        PrivacyAgreementDialog dialog = agreementDialog();
        dialog.tvLeft.performClick();
        assertFalse(dialog.isShowing());
        // Refusing closes the dialog without storing anything, so the next open shows it again.
        assertEquals("", SpUtil.getValue("UserProtocol"));

        LoginActivity login = open(LoginActivity.class);
        dialog = agreementDialog();
        dialog.tvPP.performClick();
        UserProtocolActivity page = open(UserProtocolActivity.class, awaitStarted(login, UserProtocolActivity.class));
        assertEquals("隐私政策", page.tv_title.getText().toString());
        dialog.tvUP.performClick();
        page = open(UserProtocolActivity.class, awaitStarted(login, UserProtocolActivity.class));
        assertEquals("用户协议", page.tv_title.getText().toString());

        // Accepting without the tick only toasts and keeps the dialog open.
        dialog.tvRight.performClick();
        awaitToast("请阅读并勾选同意协议");
        assertTrue(dialog.isShowing());
        dialog.chechbox_pp.setChecked(true);
        dialog.tvRight.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SpUtil.getValue("UserProtocol"));
    }
}
