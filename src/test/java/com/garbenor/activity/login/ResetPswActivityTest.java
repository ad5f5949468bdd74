/*
 * Checks password reset through SmsFormTestBase. A registered phone requests a code of type 2 and
 * sets a new password, which the server then holds. The checks test runs the shared field checks,
 * then a phone with no account and a wrong code.
 */
package com.garbenor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenor.kywy.R;

import org.junit.Test;

public class ResetPswActivityTest extends SmsFormTestBase {

    /** J8: a registered phone gets an SMS code and sets a new password with it. */
    @Test
    public void resetThePasswordWithTheSmsCode() {
        ResetPswActivity reset = openFromLogin(R.id.tvResetPsw, ResetPswActivity.class);
        String code = requestCode(reset, "13800000002", "2");
        fill(reset, "13800000002", code, "newpass1", "newpass1");
        clickAndExpect(reset, R.id.btnResetPsw, "密码修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("newpass1", server.store.byLogin("13800000002").password);
    }

    /** J8 checks: the field checks, a phone nobody registered, a wrong code. */
    @Test
    public void resetChecks() {
        ResetPswActivity reset = openFromLogin(R.id.tvResetPsw, ResetPswActivity.class);
        assertFieldChecks(reset, R.id.btnResetPsw, "13800000002");

        // No account has this phone, so the code request is refused.
        type(reset, R.id.etUser, "13900000001");
        clickAndExpect(reset, R.id.tvGetVerify, "该手机号未注册");
        String code = requestCode(reset, "13800000002", "2");
        fill(reset, "13800000002", "0" + code, "newpass1", "newpass1");
        clickAndExpect(reset, R.id.btnResetPsw, "验证码错误");
        // After the refusals the stored password is still the original one.
        assertEquals("123456", server.store.byLogin("13800000002").password);
    }
}
