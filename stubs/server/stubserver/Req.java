/* Part of the stand-in server (see StubServer): one request, its fields and its caller. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Req {
    final StubServer server;
    /** The plain form fields. */
    public final Map<String, String> form;
    /** The decrypted "data" JSON; empty when the request sent none. */
    public final JsonObject json;
    /** The message of a success answer. */
    public String message = "成功";

    Req(StubServer server, Map<String, String> form) throws Exception {
        this.server = server;
        this.form = form;
        String data = form.get("data");
        try {
            json = data == null || data.trim().isEmpty() ? new JsonObject() : StubServer.decrypt(data);
        } catch (Exception e) {
            // Hand-built JSON breaks on a '"' in user input: a clean error, not a failed request.
            throw StubServer.fail("请求数据格式错误");
        }
    }

    /** A field from the encrypted JSON, else from the plain form; null when absent or JSON null. */
    public String opt(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) return e.getAsString();
        return form.get(key);
    }

    /** A field the request must carry (an empty text counts as missing). */
    public String str(String key) throws StubServer.Reply {
        String v = opt(key);
        if (v == null || v.isEmpty() || v.equals("null")) throw StubServer.fail("缺少参数 " + key);
        return v;
    }

    public int num(String key, int def) {
        String v = opt(key);
        try { return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    /**
     * One page of rows ("page" from 1, "list" rows, defaultSize when absent); an empty page answers
     * 没有更多数据, which the app compares literally.
     */
    public JsonArray page(Iterable<? extends JsonElement> rows, int defaultSize) throws StubServer.Reply {
        int size = Math.max(1, num("list", defaultSize)), from = (Math.max(1, num("page", 1)) - 1) * size, i = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (i >= from && i < from + size) out.add(e);
            i++;
        }
        if (out.size() == 0) throw StubServer.fail("没有更多数据");
        return out;
    }

    /** The caller, from its token; an unknown or logged-out token sends the app back to login. */
    public Store.User user() throws StubServer.Reply {
        Store.User u = server.store.userOf(opt("token"));
        if (u == null) throw new StubServer.Reply(StubServer.RELOGIN, "帐号信息失效，请重新登录");
        return u;
    }
}
