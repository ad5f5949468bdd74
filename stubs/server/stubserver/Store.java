/*
 * Part of the stand-in server (see StubServer): its in-memory state. Seed data comes from the JSON
 * files in stubs/server/seed/ (one file per area, read by that area's *Api class through seed()).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    StubServer server;
    private final Map<String, JsonObject> seed = new HashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** SMS codes by "type|phone". */
    final Map<String, String> smsCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    /** Classes by id (see Clazz); shared by the class, homework and score endpoints. */
    public final Map<Integer, Clazz> classes = new LinkedHashMap<>();
    /**
     * Every uploaded answer (studylog and homework_studylog): the request's JSON fields plus
     * "user_id" and "time" (ms); shared by the record, homework and class-score endpoints.
     */
    public final List<JsonObject> studyLogs = new ArrayList<>();
    /** Each account's activations by user id, in the fields of activationcode_list; only grantTestAccess adds one. */
    final Map<Integer, JsonArray> activations = new HashMap<>();

    /** An account. Test access and the teacher role are off until a test's own call grants them. */
    public static class User {
        public int id;
        public String login, password, name = "", identity = "student", phone = "";
        public String province_id = "", province_name = "", city_id = "", city_name = "";
        public String degree_id = "", degree_name = "", grade_id = "", grade_name = "";
        public boolean testAccess;
    }

    /** A class of a school; num is the number a student types to join it. */
    public static class Clazz {
        public int id, teacherId;
        public String num, name, info, grade, schoolId;
        public final List<Integer> members = new ArrayList<>();
    }

    /** The seed files of stubs/server/seed/, by file name without ".json". */
    public static Store seeded() throws IOException {
        Store s = new Store();
        File[] files = new File("stubs/server/seed").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("stubs/server/seed not found from " + new File("").getAbsolutePath());
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            s.seed.put(f.getName().replace(".json", ""), new JsonParser().parse(text).getAsJsonObject());
        }
        for (com.google.gson.JsonElement e : s.seed("core").getAsJsonArray("users")) {
            User u = StubServer.GSON.fromJson(e, User.class);
            s.users.put(u.id = s.nextUserId++, u);
        }
        return s;
    }

    public JsonObject seed(String area) {
        JsonObject o = seed.get(area);
        return o == null ? new JsonObject() : o;
    }

    public JsonArray seedArray(String area, String key) {
        return seed(area).has(key) ? seed(area).getAsJsonArray(key) : new JsonArray();
    }

    /** Keeps an uploaded answer: the request's JSON fields without the token, plus user_id and time. */
    void addStudyLog(JsonObject request, int userId) {
        JsonObject log = request.deepCopy();
        log.remove("token");
        log.addProperty("user_id", userId);
        log.addProperty("time", System.currentTimeMillis());
        studyLogs.add(log);
    }

    public User addUser(String login, String password) {
        User u = new User();
        u.login = login;
        u.password = password;
        u.name = "";
        users.put(u.id = nextUserId++, u);
        return u;
    }

    public User byLogin(String login) {
        for (User u : users.values()) if (u.login.equals(login)) return u;
        return null;
    }

    public User userOf(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** A new session token, "<random>|<user id>" as the app expects. */
    String newSession(User u) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "|" + u.id;
        sessions.put(token, u.id);
        return token;
    }

    void endSessions(int userId) {
        sessions.values().removeIf(id -> id == userId);
    }

    String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /**
     * Java API for tests only: what a purchase would unlock, every test for a year from now, kept
     * as an activation of that account. The app can't reach it.
     */
    public synchronized void grantTestAccess(String login) {
        User u = byLogin(login);
        u.testAccess = true;
        JsonArray list = activations.computeIfAbsent(u.id, k -> new JsonArray());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar time = Calendar.getInstance();
        JsonObject a = new JsonObject();
        a.addProperty("code_id", String.valueOf(list.size() + 1));
        a.addProperty("code_card", "");
        a.addProperty("code_num", "");
        a.addProperty("code_validtime", "365");
        a.addProperty("activitedtime", day.format(time.getTime()));
        time.add(Calendar.DAY_OF_YEAR, 365);
        a.addProperty("expiretime", day.format(time.getTime()));
        a.addProperty("test_group_id", "0");
        a.addProperty("test_group_name", "全部试题");
        list.add(a);
    }

    /** Java API for tests only: what an accepted teacher code would do. The app can't reach it. */
    public synchronized void makeTeacher(String login) { byLogin(login).identity = "teacher"; }
}
