/* Part of the stand-in server (see StubServer): matches (pass-through evaluation) and their packages. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed: seed/course.json "matches" [{match_id, name, package}], a package of the course seed. The
 * list is newest (highest match_id) first; a match's score is the user's last uploaded one, "-1"
 * before any.
 */
class MatchApi {
    static final int PAGE = 10;

    static void register(StubServer s) {
        Store st = s.store;
        // "user id|match id" -> last uploaded score.
        Map<String, String> scores = new HashMap<>();

        s.on("app_matchlist", r -> {
            Store.User u = r.user();
            String type = r.str("type");
            if (!type.equals("0") && !type.equals("-1") && !type.equals("1")) throw StubServer.fail("参数错误 type");
            int anchor = type.equals("0") ? 0 : Integer.parseInt(match(st, r.str("match_id")).get("match_id").getAsString());
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : st.seedArray("course", "matches")) all.add(e.getAsJsonObject());
            all.sort((a, b) -> b.get("match_id").getAsInt() - a.get("match_id").getAsInt());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : all) {
                int id = m.get("match_id").getAsInt();
                if (type.equals("-1") && id <= anchor || type.equals("1") && id >= anchor) continue;
                JsonObject o = new JsonObject();
                o.addProperty("match_id", String.valueOf(id));
                o.addProperty("name", m.get("name").getAsString());
                o.addProperty("url", s.url() + "/files/match/" + id + ".zip");
                o.addProperty("score", scores.getOrDefault(u.id + "|" + id, "-1"));
                out.add(o);
                if (out.size() == PAGE) break;
            }
            if (out.isEmpty()) throw StubServer.fail("没有更多数据");
            return out;
        });

        s.on("app_matchstudylog", r -> {
            Store.User u = r.user();
            String id = match(st, r.str("match_id")).get("match_id").getAsString();
            int score = r.num("score", -1);
            if (score < 0 || score > 100) throw StubServer.fail("分数错误");
            scores.put(u.id + "|" + id, String.valueOf(score));
            r.message = "上传成功";
            return new JsonObject();
        });

        Map<String, byte[]> zips = new HashMap<>();
        s.raw("/files/match/", (ex, path) -> {
            JsonObject m;
            try {
                m = match(st, path.substring("/files/match/".length()).replace(".zip", ""));
            } catch (StubServer.Reply e) {
                StubServer.send(ex, 404, new byte[0], "text/plain");
                return;
            }
            byte[] zip;
            synchronized (zips) {
                zip = zips.get(m.get("match_id").getAsString());
                if (zip == null) {
                    zip = CourseApi.packageZip(st, m.get("name").getAsString(), m.get("package").getAsString());
                    zips.put(m.get("match_id").getAsString(), zip);
                }
            }
            StubServer.sendFile(ex, zip, "application/zip");
        });
    }

    static JsonObject match(Store st, String matchId) throws StubServer.Reply {
        for (JsonElement e : st.seedArray("course", "matches")) {
            if (e.getAsJsonObject().get("match_id").getAsString().equals(matchId)) return e.getAsJsonObject();
        }
        throw StubServer.fail("关卡不存在");
    }
}
