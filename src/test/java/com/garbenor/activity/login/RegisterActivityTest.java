/*
 * Checks registration through SmsFormTestBase. A new phone requests a code of type 1 and registers
 * with it, after which the server holds the chosen password. The checks test runs the shared field
 * checks, then the refusals that come from the agreement, an existing phone and a wrong code.
 */
package com.garbenor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbenor.kywy.R;

import org.junit.Test;

public class RegisterActivityTest extends SmsFormTestBase {

    /** J7: a new phone gets an SMS code and registers with it. */
    @Test
    public void registerWithTheSmsCode() {
        RegisterActivity reg = openFromLogin(R.id.btnRegister, RegisterActivity.class);
        String code = requestCode(reg, "13900000001", "1");
        fill(reg, "13900000001", code, "secret7", "secret7");
        reg.chechbox_pp.setChecked(true);
        clickAndExpect(reg, R.id.btnRegister, "注册成功");
        // A successful registration closes the screen.
        assertTrue(reg.isFinishing());
        assertEquals("secret7", server.store.byLogin("13900000001").password);
    }

    /** J7 checks: the field checks, the agreement, a phone already registered, a wrong code. */
    @Test
    public void registerChecks() {
        RegisterActivity reg = openFromLogin(R.id.btnRegister, RegisterActivity.class);
        assertFieldChecks(reg, R.id.btnRegister, "13900000001");
        fill(reg, "13900000001", "123456", "abcdef", "abcdef");
        clickAndExpect(reg, R.id.btnRegister, "请阅读并勾选同意协议");

        // This phone already has an account, so the code request is refused before any SMS is
        // sent.
        type(reg, R.id.etUser, "13800000001");
        clickAndExpect(reg, R.id.tvGetVerify, "该手机号已注册");
        String code = requestCode(reg, "13900000001", "1");
        // A leading 0 makes a code that differs from the real one, so the server rejects it and no
        // account is created.
        fill(reg, "13900000001", "0" + code, "abcdef", "abcdef");
        reg.chechbox_pp.setChecked(true);
        clickAndExpect(reg, R.id.btnRegister, "验证码错误");
        assertNull(server.store.byLogin("13900000001"));
    }
}
