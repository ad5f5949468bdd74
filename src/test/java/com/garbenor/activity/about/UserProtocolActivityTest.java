/*
 * Checks that the two links on the login screen open UserProtocolActivity with the matching title
 * and string resource, and that its back button finishes the page.
 */
package com.garbenor.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenor.JobTestBase;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;

import org.junit.Test;

public class UserProtocolActivityTest extends JobTestBase {

    /** J9: the login screen's 隐私政策 and 用户协议 links open the matching page; back closes it. */
    @Test
    public void loginLinksOpenThePolicyAndTheAgreement() {
        // Seeded before LoginActivity is created, so anything the screen reads from this key on
        // start already sees "1".
        SpUtil.setValue("UserProtocol", "1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_pp);
        UserProtocolActivity pp = open(UserProtocolActivity.class, awaitStarted(login, UserProtocolActivity.class));
        assertEquals("隐私政策", pp.tv_title.getText().toString());
        assertEquals(pp.getString(R.string.PrivacyPolicy), pp.tvContent.getText().toString());

        // The same login screen is reused for the second link; the new page is opened from the
        // intent this tap starts.
        click(login, R.id.tv_up);
        UserProtocolActivity up = open(UserProtocolActivity.class, awaitStarted(login, UserProtocolActivity.class));
        assertEquals("用户协议", up.tv_title.getText().toString());
        assertEquals(up.getString(R.string.UserProtocol), up.tvContent.getText().toString());
        click(up, R.id.ivBack);
        assertTrue(up.isFinishing());
    }
}
