/*
 * Part of the stand-in server (see StubServer): accounts and sessions (login, register, SMS codes,
 * password reset, logout, account deletion, version info), WeChat's token exchange, and the speech
 * engine's uploaded recordings.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class AccountApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("login", r -> {
            String login = r.str("login"), password = r.str("password");
            Store.User u = st.byLogin(login);
            if (r.str("type").equals("1") && u == null) u = st.addUser(login, password);
            if (u == null || !u.password.equals(password)) throw StubServer.fail("帐号或密码错误");
            JsonObject d = StubServer.GSON.toJsonTree(u).getAsJsonObject();
            for (String hidden : new String[]{"id", "login", "password", "phone", "testAccess"}) d.remove(hidden);
            d.addProperty("uid", String.valueOf(u.id));
            d.addProperty("token", st.newSession(u));
            r.message = "登录成功";
            return d;
        });
        s.on("sms/sendcode", r -> {
            String phone = r.str("phone"), type = r.str("type");
            if (type.equals("1") && st.byLogin(phone) != null) throw StubServer.fail("该手机号已注册");
            if (type.equals("2") && st.byLogin(phone) == null) throw StubServer.fail("该手机号未注册");
            String code = st.code6();
            st.smsCodes.put(type + "|" + phone, code);
            System.out.println("[stand-in SMS] code for " + phone + " (type " + type + "): " + code);
            r.message = "验证码已发送";
            return new JsonObject();
        });
        s.on("reg", r -> {
            String login = r.str("login");
            checkCode(st, r, "1", login);
            if (st.byLogin(login) != null) throw StubServer.fail("该手机号已注册");
            st.addUser(login, r.str("password"));
            r.message = "注册成功";
            return new JsonObject();
        });
        s.on("modifypwd", r -> {
            String login = r.str("login");
            checkCode(st, r, "2", login);
            Store.User u = st.byLogin(login);
            if (u == null) throw StubServer.fail("该手机号未注册");
            u.password = r.str("password");
            st.endSessions(u.id);
            r.message = "密码修改成功";
            return new JsonObject();
        });
        s.on("logout", r -> {
            st.endSessions(r.user().id);
            r.message = "退出成功";
            return new JsonObject();
        });
        s.on("logoffccount", r -> {
            Store.User u = r.user();
            st.endSessions(u.id);
            st.users.remove(u.id);
            r.message = "帐号已删除";
            return new JsonObject();
        });
        s.on("app_update", r -> {
            r.user();
            return st.seed("core").getAsJsonObject("version");
        });
        // WeChat's oauth2/access_token, reached through the app's kywy.server setting: the
        // unionid is derived from the code, so the same code always signs in the same account.
        s.raw("/sns/oauth2/access_token", (ex, path) -> {
            // Only code is read here. WeChat's endpoint also checks appid, secret and grant_type
            // and accepts each code only once, but this one accepts any non-empty code again and
            // again.
            String code = "";
            for (String p : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
                if (p.startsWith("code=")) code = p.substring(5);
            }
            JsonObject o = new JsonObject();
            if (code.isEmpty()) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
            } else {
                // A successful WeChat reply also carries expires_in, refresh_token and scope, and
                // its openid is per app and usually differs from the unionid. This one omits those
                // fields and sends the unionid as the openid too.
                String unionid = "wx" + sha1(code).substring(0, 16);
                o.addProperty("access_token", sha1("token" + code));
                o.addProperty("openid", unionid);
                o.addProperty("unionid", unionid);
            }
            StubServer.send(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        });
        // The speech engine stand-in posts each recording here and reports the address it gets
        // back; the app later plays "http://" + address + ".mp3".
        List<byte[]> audio = new ArrayList<>();
        s.raw("/engine/audio", (ex, path) -> {
            byte[] body = StubServer.readAll(ex.getRequestBody());
            int id;
            synchronized (audio) { audio.add(body); id = audio.size() - 1; }
            StubServer.send(ex, 200, (s.hostPort() + "/audio/" + id).getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        s.raw("/audio/", (ex, path) -> {
            int id = Integer.parseInt(path.substring(7).replace(".mp3", ""));
            byte[] body;
            synchronized (audio) { body = id < audio.size() ? audio.get(id) : null; }
            if (body == null) StubServer.send(ex, 404, new byte[0], "text/plain");
            else StubServer.sendFile(ex, body, "audio/mpeg");
        });
    }

    private static void checkCode(Store st, Req r, String type, String phone) throws StubServer.Reply {
        String code = st.smsCodes.get(type + "|" + phone);
        if (code == null || !code.equals(r.str("code"))) throw StubServer.fail("验证码错误");
        if (!r.str("password").equals(r.str("password2"))) throw StubServer.fail("两次输入的密码不一致");
        st.smsCodes.remove(type + "|" + phone);
    }

    static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
