/*
 * Robolectric tests of the WeChat login entry screen. answer opens the screen and hands onResp a
 * SendAuth.Resp built with the given error code and auth code, and each test then waits for the
 * screen it should start or the toast it should show.
 */
package com.garbenor.kywy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenor.JobTestBase;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.utils.SpUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import stubserver.Store;

public class WXEntryActivityTest extends JobTestBase {

    private WXEntryActivity answer(int errCode, String code) {
        WXEntryActivity wx = open(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wx.onResp(resp);
        return wx;
    }

    /** J6: WeChat's code is exchanged for a unionid, which logs in (a new account the first time). */
    @Test
    public void weChatCodeLogsInAndOpensMain() {
        WXEntryActivity wx = answer(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        awaitStarted(wx, MainActivity.class);
        awaitToast("登录成功");
        assertTrue(wx.isFinishing());
        Store.User user = server.store.userOf(SpUtil.getSid());
        // The session id the app saved leads to the account the server made, whose login and
        // password are the same.
        assertEquals(user.login, user.password);
        // The store's user count after the login must be 5, so this first WeChat login has to add
        // an account.
        assertEquals(5, server.store.users.size());
    }

    /** J6: cancelling or refusing in WeChat, or a code that WeChat refuses, closes the screen with its toast. */
    @Test
    public void cancelAndRefusalShowTheirToasts() {
        WXEntryActivity wx = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        awaitToast("微信登录取消");
        assertTrue(wx.isFinishing());
        wx = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        awaitToast("微信登录失败");
        assertTrue(wx.isFinishing());
        // An OK answer with an empty code still counts as a failed login.
        wx = answer(BaseResp.ErrCode.ERR_OK, "");
        awaitToast("微信登录失败");
        assertTrue(wx.isFinishing());
    }
}
