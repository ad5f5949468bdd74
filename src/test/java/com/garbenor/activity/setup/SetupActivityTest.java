/*
 * Follows logout from the settings screen, which is reached through the personal tab. It then puts
 * the old session id back to show that a token the server refuses clears the stored sid and sends
 * the user to login.
 */
package com.garbenor.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.garbenor.JobTestBase;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;

import org.junit.Test;

public class SetupActivityTest extends JobTestBase {

    /**
     * J18: 退出登录 ends the session on the server and opens login; the old token is refused
     * afterwards, and the refusal sends the user back to login.
     */
    @Test
    public void logoutEndsTheSessionAndARefusedTokenGoesBackToLogin() {
        MainActivity main = open(MainActivity.class, login("13800000001", "123456"));
        click(main, R.id.rBtnMy);
        Activity personal = main.localActivityManager.getActivity("personalActivity");
        click(personal, R.id.ivSetup);
        SetupActivity setup = open(SetupActivity.class, awaitStarted(personal, SetupActivity.class));
        // The sid is read before logout so that it can be restored after the session has ended.
        String sid = SpUtil.getSid();
        click(setup, R.id.btnLogout);
        awaitToast("退出成功");
        awaitStarted(setup, LoginActivity.class);
        // After logout the server no longer maps this sid to any user.
        assertNull(server.store.userOf(sid));

        // Restoring the ended sid simulates a client that still holds a dead token, and opening
        // MainActivity sends a request with it.
        SpUtil.setSid(sid);
        MainActivity again = open(MainActivity.class);
        awaitToast("帐号信息失效，请重新登录");
        awaitStarted(again, LoginActivity.class);
        // The refusal empties the stored sid, so a later launch starts without a token.
        assertEquals("", SpUtil.getSid());
    }
}
