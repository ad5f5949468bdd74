/*
 * Shares the steps of the register and reset-password screens, which use the same field ids.
 * requestCode types the phone and reads the code the server recorded for that phone and code type,
 * so a test can submit a real or deliberately wrong code. clickAndExpect clears earlier toasts
 * before each click, and assertFieldChecks relies on that when it makes the same screen show one
 * refusal after another.
 */
package com.garbenor.activity.login;

import android.app.Activity;

import com.garbenor.JobTestBase;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;

import org.robolectric.shadows.ShadowToast;

import stubserver.SmsInbox;

/** Helpers for the register and reset-password screens, which share their fields and checks. */
public abstract class SmsFormTestBase extends JobTestBase {

    /** Opens the screen the way a person does: from the login screen's button. */
    protected <T extends Activity> T openFromLogin(int button, Class<T> screen) {
        // Stores the agreement as accepted so its dialog does not appear over the login screen.
        SpUtil.setValue("UserProtocol", "1");
        LoginActivity login = open(LoginActivity.class);
        click(login, button);
        return open(screen, awaitStarted(login, screen));
    }

    /** Asks for a code for this phone and returns the one the server made. */
    protected String requestCode(Activity a, String phone, String type) {
        type(a, R.id.etUser, phone);
        clickAndExpect(a, R.id.tvGetVerify, "验证码已发送");
        // Reads the code from the server's SMS record for this code type and phone.
        return SmsInbox.code(server.store, type, phone);
    }

    protected void fill(Activity a, String user, String code, String pwd, String pwdSure) {
        type(a, R.id.etUser, user);
        // The verification code goes into the field with the etEmail id.
        type(a, R.id.etEmail, code);
        type(a, R.id.etPwd, pwd);
        type(a, R.id.etPwdSure, pwdSure);
    }

    /** Clicks and waits for this toast (earlier toasts don't count). */
    protected void clickAndExpect(Activity a, int id, String toast) {
        ShadowToast.reset();
        click(a, id);
        awaitToast(toast);
    }

    /** The checks both screens make before anything is sent, in their order. */
    protected void assertFieldChecks(Activity a, int submit, String phone) {
        // The two phone checks belong to the code button and come first. The submit checks follow,
        // each fill putting right the earlier fault and bringing in the next one, so a screen that
        // checks in another order shows a different toast.
        type(a, R.id.etUser, "");
        clickAndExpect(a, R.id.tvGetVerify, "请输入手机号");
        // Seven digits, short of the eleven required.
        type(a, R.id.etUser, "1380000");
        clickAndExpect(a, R.id.tvGetVerify, "手机号长度不足11位");
        fill(a, phone, "", "abcdef", "abcdef");
        clickAndExpect(a, submit, "请填写完整信息");
        // "13" is the only fault here: two characters, under the three-character minimum.
        fill(a, "13", "123456", "abcdef", "abcdef");
        clickAndExpect(a, submit, "用户名不能少于3位");
        fill(a, phone, "123456", "abc", "abc");
        clickAndExpect(a, submit, "密码不能少于6位");
        fill(a, phone, "123456", "abc$def", "abc$def");
        clickAndExpect(a, submit, "密码不能含有*~;<>$\\`!?%^|");
        fill(a, phone, "123456", "abcdef", "abcdeg");
        clickAndExpect(a, submit, "两次输入的密码不一致");
    }
}
