package com.garbenor.activity.login;

import static org.junit.Assert.assertEquals;

import com.garbenor.JobTestBase;
import com.garbenor.utils.SpUtil;

import org.junit.Test;

public class LoginActivityTest extends JobTestBase {

    /** J5: a seeded account logs in; the session and profile are stored and MainActivity opens. */
    @Test
    public void loginStoresTheSessionAndOpensMain() {
        login("13800000001", "123456");
        awaitToast("登录成功");
        assertEquals("student", SpUtil.getIdentity());
        assertEquals("李明", SpUtil.getNickName());
        assertEquals(server.store.byLogin("13800000001").id + "", SpUtil.getSid().split("\\|")[1]);
    }
}
