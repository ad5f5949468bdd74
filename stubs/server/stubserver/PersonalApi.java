/*
 * Part of the stand-in server (see StubServer): areas, schools, the profile, feedback, and the
 * licence checks (test activation codes, teacher codes), which accept no code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PersonalApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("arealabel", r -> {
            r.user();
            return st.seedArray("core", "areas");
        });
        s.on("schoollist", r -> {
            r.user();
            return schools(st, r.str("province"), r.opt("city"));
        });
        s.on("updatestuinfo", r -> {
            Store.User u = r.user();
            profile(st, r, u);
            r.message = "个人信息已完善";
            return new JsonObject();
        });
        // A teacher code is a licence: none is accepted. The role comes only from Store.makeTeacher.
        s.on("updateteainfo", r -> {
            r.user();
            r.str("school");
            r.str("phone");
            r.str("tcode");
            throw StubServer.fail("教师激活码无效");
        });
        // Test activation codes are a licence too: none is accepted. The list holds only what
        // Store.grantTestAccess recorded for the account.
        s.on("activationcode", r -> {
            r.user();
            r.str("authcode");
            throw StubServer.fail("激活码无效");
        });
        s.on("activationcode_list", r -> st.activations.getOrDefault(r.user().id, new JsonArray()));
        // Feedback threads by user id, starting from the seeded ones (personal.json, by login).
        Map<Integer, List<JsonObject>> feedback = new HashMap<>();
        for (JsonElement e : st.seedArray("personal", "feedback")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            Store.User u = st.byLogin(f.remove("login").getAsString());
            feedback.computeIfAbsent(u.id, k -> new ArrayList<>()).add(f);
        }
        s.on("feedback", r -> {
            Store.User u = r.user();
            JsonObject f = new JsonObject();
            f.addProperty("content", r.str("content"));
            f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            f.addProperty("type", "0");
            feedback.computeIfAbsent(u.id, k -> new ArrayList<>()).add(f);
            r.message = "提交成功";
            return new JsonObject();
        });
        s.on("feedback_list", r -> StubServer.GSON.toJsonTree(feedback.getOrDefault(r.user().id, new ArrayList<>())));
    }

    /** The seeded schools of a province, and of a city when one is given. */
    static JsonArray schools(Store st, String province, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seedArray("core", "schools")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("province_id").getAsString().equals(province)
                    && (city == null || city.isEmpty() || o.get("city_id").getAsString().equals(city))) {
                JsonObject sc = new JsonObject();
                sc.add("school_id", o.get("school_id"));
                sc.add("school_name", o.get("school_name"));
                out.add(sc);
            }
        }
        return out;
    }

    /** Stores the profile fields, with the names that the ids stand for. */
    static void profile(Store st, Req r, Store.User u) throws StubServer.Reply {
        String name = r.str("name"), province = r.opt("province"), city = r.opt("city");
        String degree = r.opt("degree"), grade = r.opt("grade");
        JsonObject p = find(st.seedArray("core", "areas"), "province_id", province);
        JsonObject d = find(st.seedArray("core", "grades"), "province_id", degree);
        if (p == null || d == null) throw StubServer.fail("地区或年级不存在");
        JsonObject c = city == null ? null : find(p.getAsJsonArray("city_list"), "city_id", city);
        JsonObject g = find(d.getAsJsonArray("city_list"), "city_id", grade);
        if (g == null) throw StubServer.fail("地区或年级不存在");
        u.name = name;
        u.province_id = province;
        u.province_name = p.get("province_name").getAsString();
        u.city_id = c == null ? "" : city;
        u.city_name = c == null ? "" : c.get("city_name").getAsString();
        u.degree_id = degree;
        u.degree_name = d.get("province_name").getAsString();
        u.grade_id = grade;
        u.grade_name = g.get("city_name").getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
