/* Part of the stand-in server (see StubServer): homework for teachers and students, homework messages and scores. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Homework is a set of test papers (TestApi.papers) published by a teacher to some of their classes
 * (Store.classes) between a start and an end time. Students answer through homework_studylog into
 * the shared Store.studyLogs; every score is the sum of the answers of a student's latest attempt.
 */
public class HomeworkApi {
    /** A published homework; start and end are unix seconds. */
    public static class Homework {
        public int id, teacherId;
        public String name;
        public long start, end;
        public final List<Integer> classIds = new ArrayList<>();
        public final List<String> testIds = new ArrayList<>();
    }

    /** A homework message for one student (a publish or a deadline change). */
    public static class Tip {
        public int id, userId;
        public String name;
        public long time;
        public boolean read;
    }

    private static final Map<Store, HomeworkApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[] BANDS = {"优秀(90%以上)", "良好(75%-90%)", "及格(60%-75%)", "不及格(60%以下)", "未完成"};

    public final List<Homework> homeworks = new ArrayList<>();
    public final List<Tip> tips = new ArrayList<>();
    private final Store st;
    private int nextId = 1;

    /** The homework state of the server that holds this store. */
    public static HomeworkApi of(Store st) {
        return BY_STORE.get(st);
    }

    private HomeworkApi(Store st) {
        this.st = st;
    }

    static void register(StubServer s) {
        HomeworkApi hw = new HomeworkApi(s.store);
        BY_STORE.put(s.store, hw);
        hw.teacherEndpoints(s);
        hw.studentEndpoints(s);
    }

    private void teacherEndpoints(StubServer s) {
        s.on("homework_list_teacher", r -> {
            Store.User u = teacher(r);
            int classId = r.num("class_id", 0), status = r.num("status", 0);
            JsonArray rows = new JsonArray();
            List<Store.Clazz> mine = new ArrayList<>();
            for (Store.Clazz c : st.classes.values()) if (c.teacherId == u.id) mine.add(c);
            if (mine.isEmpty()) throw StubServer.fail("当前没有加入班级");
            for (Homework h : newestFirst()) {
                for (Store.Clazz c : mine) {
                    if (!h.classIds.contains(c.id) || classId != 0 && classId != c.id || status != 0 && status != status(h)) continue;
                    JsonObject o = row(h, c);
                    o.addProperty("name", h.name + "（" + c.name + "）");
                    JsonArray info = new JsonArray();
                    for (String testId : h.testIds) {
                        JsonObject t = test(testId);
                        List<Double> scores = new ArrayList<>();
                        for (int m : c.members) {
                            Double sc = score(m, h, c.id, testId);
                            if (sc != null) scores.add(sc);
                        }
                        t.addProperty("finish_num", String.valueOf(scores.size()));
                        t.addProperty("class_num_total", String.valueOf(c.members.size()));
                        t.addProperty("score", fmt(fullScore(testId)));
                        t.addProperty("score_average", fmt(average(scores)));
                        info.add(t);
                    }
                    o.add("test_info", info);
                    rows.add(o);
                }
            }
            return r.page(rows, 20);
        });
        s.on("homework_teacher_check_score", r -> {
            Store.User u = teacher(r);
            Store.Clazz c = ownClass(u, r.str("class_id"));
            Homework h = homework(r.str("homework_id"), c.id);
            double total = 0;
            for (String testId : h.testIds) total += fullScore(testId);
            int[] bands = new int[BANDS.length];
            List<Double> done = new ArrayList<>();
            List<JsonObject> students = new ArrayList<>();
            for (int m : c.members) {
                Double sum = homeworkScore(m, h, c.id);
                JsonObject o = new JsonObject();
                Store.User member = st.users.get(m);
                o.addProperty("name", member == null ? "" : member.name);
                o.addProperty("score", sum == null ? "未完成" : fmt(sum));
                o.addProperty("class_id", String.valueOf(c.id));
                o.addProperty("homework_id", String.valueOf(h.id));
                o.addProperty("user_id", String.valueOf(m));
                o.addProperty("sort", sum == null ? -1 : sum);
                students.add(o);
                if (sum == null) {
                    bands[4]++;
                } else {
                    done.add(sum);
                    double p = total == 0 ? 0 : sum / total;
                    bands[p >= 0.9 ? 0 : p >= 0.75 ? 1 : p >= 0.6 ? 2 : 3]++;
                }
            }
            students.sort((a, b) -> Double.compare(b.get("sort").getAsDouble(), a.get("sort").getAsDouble()));
            JsonArray list = new JsonArray();
            for (JsonObject o : students) {
                o.addProperty("rank", o.get("sort").getAsDouble() < 0 ? "-" : String.valueOf(list.size() + 1));
                o.remove("sort");
                list.add(o);
            }
            JsonObject chart = new JsonObject();
            JsonArray series = new JsonArray(), tooltip = new JsonArray();
            for (int i = 0; i < BANDS.length; i++) {
                series.add(bands[i]);
                tooltip.add(BANDS[i]);
            }
            chart.add("seriesData", series);
            chart.add("tooltip", tooltip);
            JsonObject info = new JsonObject();
            info.addProperty("finish_num", String.valueOf(done.size()));
            info.addProperty("class_num_total", String.valueOf(c.members.size()));
            info.addProperty("score_average", fmt(average(done)));
            info.addProperty("score_total", fmt(total));
            JsonObject d = new JsonObject();
            d.add("chart_data", chart);
            d.add("homework_info", info);
            d.add("student_list", list);
            return d;
        });
        s.on("homework_teacher_check_student", r -> {
            Store.User u = teacher(r);
            Store.Clazz c = ownClass(u, r.str("class_id"));
            Homework h = homework(r.str("homework_id"), c.id);
            int student = member(c, r.str("user_id"));
            JsonArray list = new JsonArray();
            for (String testId : h.testIds) {
                JsonObject t = test(testId);
                t.addProperty("test_id", testId);
                Double sc = score(student, h, c.id, testId);
                t.addProperty("score", sc == null ? "" : fmt(sc));
                t.addProperty("starttime", time(h.start));
                t.addProperty("endtime", time(h.end));
                list.add(t);
            }
            return list;
        });
        s.on("homework_change_publish_time", r -> {
            Store.User u = teacher(r);
            Homework h = homework(r.str("homework_id"), 0);
            if (h.teacherId != u.id) throw StubServer.fail("作业不存在");
            String end = r.opt("endtime");
            if (end == null) throw StubServer.fail("请选择截止时间");
            if (seconds(end) <= h.start) throw StubServer.fail("截止时间应大于起始时间");
            h.end = seconds(end);
            tip(h, "作业《" + h.name + "》截止时间改为 " + time(h.end));
            r.message = "修改成功";
            return new JsonObject();
        });
        s.on("homework_select_test_type", r -> {
            teacher(r);
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject p : papers(r, "0")) types.put(p.get("test_type_id").getAsString(), p.get("test_type_name").getAsString());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : types.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("test_type_id", e.getKey());
                o.addProperty("test_type_name", e.getValue());
                list.add(o);
            }
            if (list.size() == 0) throw StubServer.fail("没有更多数据");
            return list;
        });
        s.on("homework_select", r -> {
            teacher(r);
            JsonObject d = new JsonObject();
            d.add("area", tree(st.seedArray("core", "areas"), "area"));
            d.add("grade", tree(st.seedArray("core", "grades"), "grade"));
            TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
            for (JsonElement p : TestApi.papers(st)) years.add(p.getAsJsonObject().get("year").getAsString());
            JsonArray y = new JsonArray();
            y.add("全部");
            for (String year : years) y.add(year);
            d.add("year", y);
            return d;
        });
        s.on("homework_select_test_list", r -> {
            Store.User u = teacher(r);
            TreeSet<String> published = new TreeSet<>();
            for (Homework h : homeworks) if (h.teacherId == u.id) published.addAll(h.testIds);
            JsonArray rows = new JsonArray();
            for (JsonObject p : papers(r, r.str("test_type"))) {
                JsonObject o = new JsonObject();
                o.addProperty("test_id", p.get("test_id").getAsString());
                o.addProperty("test_name", p.get("test_name").getAsString());
                o.addProperty("is_publish", published.contains(p.get("test_id").getAsString()) ? "1" : "0");
                rows.add(o);
            }
            return r.page(rows, 20);
        });
        s.on("homework_publish", r -> {
            Store.User u = teacher(r);
            String name = r.str("name").trim();
            List<Integer> classIds = new ArrayList<>();
            for (String id : r.str("class_id").split(",")) classIds.add(ownClass(u, id.trim()).id);
            List<String> testIds = new ArrayList<>();
            for (String id : r.str("test_id").split(",")) {
                if (TestApi.paper(st, id.trim()) == null) throw StubServer.fail("试题不存在");
                testIds.add(id.trim());
            }
            long start = seconds(r.str("starttime")), end = seconds(r.str("endtime"));
            if (end <= start) throw StubServer.fail("截止时间应大于起始时间");
            publish(u.id, name, classIds, testIds, start, end);
            r.message = "作业布置成功";
            return new JsonObject();
        });
    }

    private void studentEndpoints(StubServer s) {
        s.on("homework_list_student", r -> {
            Store.User u = r.user();
            if (!u.testAccess) throw StubServer.fail("没有使用权限");
            int status = r.num("status", 0);
            List<Store.Clazz> mine = new ArrayList<>();
            for (Store.Clazz c : st.classes.values()) if (c.members.contains(u.id)) mine.add(c);
            if (mine.isEmpty()) throw StubServer.fail("当前没有加入班级");
            JsonArray rows = new JsonArray();
            for (Homework h : newestFirst()) {
                for (Store.Clazz c : mine) {
                    if (h.classIds.contains(c.id) && (status == 0 || status == status(h))) rows.add(row(h, c));
                }
            }
            JsonObject d = new JsonObject();
            boolean unread = false;
            for (Tip t : tips) unread |= t.userId == u.id && !t.read;
            d.addProperty("have_tips", unread ? "1" : "0");
            d.add("list", r.page(rows, 20));
            return d;
        });
        s.on("homework_test_list_student", r -> {
            Store.User u = r.user();
            Store.Clazz c = st.classes.get(r.num("class_id", -1));
            if (c == null || !c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            Homework h = homework(r.str("homework_id"), c.id);
            int status = status(h);
            JsonArray list = new JsonArray();
            for (String testId : h.testIds) {
                JsonObject p = TestApi.paper(st, testId), t = test(testId);
                for (String k : new String[]{"test_id", "size", "version", "test_label"}) t.add(k, p.get(k));
                t.addProperty("url", TestApi.zipUrl(st.server, testId));
                t.addProperty("starttime", time(h.start));
                t.addProperty("endtime", time(h.end));
                Double sc = score(u.id, h, c.id, testId);
                t.addProperty("score", sc == null ? "" : fmt(sc));
                t.addProperty("status", status == 1 ? "未开始" : status == 3 ? "已结束" : sc == null ? "做作业" : "重做");
                t.addProperty("is_in", status == 2 ? 1 : 0);
                list.add(t);
            }
            return list;
        });
        s.on("homework_studylog", r -> {
            Store.User u = r.user();
            Store.Clazz c = st.classes.get(r.num("class_id", -1));
            if (c == null || !c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            Homework h = homework(r.str("homework_id"), c.id);
            if (!h.testIds.contains(r.str("test_id"))) throw StubServer.fail("试题不在该作业中");
            if (status(h) != 2) throw StubServer.fail("作业不在进行中");
            r.str("test_token");
            r.str("qid");
            if (!r.str("score").matches("\\d+(\\.\\d+)?")) throw StubServer.fail("分数格式错误");
            st.addStudyLog(r.json, u.id);
            r.message = "上传成功";
            return new JsonObject();
        });
        s.on("homework_checkstudylog", r -> {
            Store.User u = r.user();
            Store.Clazz c = st.classes.get(r.num("class_id", -1));
            if (c == null) throw StubServer.fail("班级不存在");
            String userId = r.opt("user_id");
            int student = userId == null || userId.isEmpty() ? u.id : member(c, userId);
            if (student != u.id && c.teacherId != u.id || !c.members.contains(student)) throw StubServer.fail("没有使用权限");
            Homework h = homework(r.str("homework_id"), c.id);
            String testId = r.str("test_id");
            JsonArray list = new JsonArray();
            for (JsonObject l : attempt(student, h, c.id, testId)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"qid", "score", "record", "record_type", "standard_score", "standard_answer", "sentences"}) {
                    o.addProperty(k, l.has(k) && !l.get(k).isJsonNull() ? l.get(k).getAsString() : "");
                }
                list.add(o);
            }
            JsonObject d = test(testId);
            d.remove("test_type_name");
            d.addProperty("test_id", testId);
            d.add("list", list);
            return d;
        });
        s.on("homework_tips_log", r -> {
            Store.User u = r.user();
            JsonArray rows = new JsonArray();
            for (int i = tips.size() - 1; i >= 0; i--) {
                Tip t = tips.get(i);
                if (t.userId != u.id) continue;
                JsonObject o = new JsonObject();
                o.addProperty("log_id", String.valueOf(t.id));
                o.addProperty("name", t.name);
                o.addProperty("time", time(t.time));
                o.addProperty("status", t.read ? "1" : "0");
                rows.add(o);
            }
            return r.page(rows, 20);
        });
        s.on("homework_tips_log_change", r -> {
            Store.User u = r.user();
            String logId = r.str("log_id");
            for (Tip t : tips) {
                if (t.userId == u.id && (logId.equals("0") || logId.equals(String.valueOf(t.id)))) t.read = true;
            }
            r.message = "已读";
            return new JsonObject();
        });
    }

    /** Publishes homework (also the Java API tests use to set one up) and sends its message to the classes' students. */
    public synchronized Homework publish(int teacherId, String name, List<Integer> classIds, List<String> testIds, long start, long end) {
        Homework h = new Homework();
        h.id = nextId++;
        h.teacherId = teacherId;
        h.name = name;
        h.classIds.addAll(classIds);
        h.testIds.addAll(testIds);
        h.start = start;
        h.end = end;
        homeworks.add(h);
        tip(h, "新作业《" + name + "》：" + time(start) + " 至 " + time(end));
        return h;
    }

    private void tip(Homework h, String text) {
        TreeSet<Integer> students = new TreeSet<>();
        for (int id : h.classIds) if (st.classes.containsKey(id)) students.addAll(st.classes.get(id).members);
        for (int userId : students) {
            Tip t = new Tip();
            t.id = nextId++;
            t.userId = userId;
            t.name = text;
            t.time = System.currentTimeMillis() / 1000;
            tips.add(t);
        }
    }

    private static Store.User teacher(Req r) throws StubServer.Reply {
        Store.User u = r.user();
        if (!"teacher".equals(u.identity)) throw StubServer.fail("没有使用权限");
        return u;
    }

    private Store.Clazz ownClass(Store.User teacher, String classId) throws StubServer.Reply {
        Store.Clazz c = classId.matches("\\d+") ? st.classes.get(Integer.parseInt(classId)) : null;
        if (c == null || c.teacherId != teacher.id) throw StubServer.fail("班级不存在");
        return c;
    }

    private static int member(Store.Clazz c, String userId) throws StubServer.Reply {
        if (!userId.matches("\\d+") || !c.members.contains(Integer.parseInt(userId))) throw StubServer.fail("该学生不在班级中");
        return Integer.parseInt(userId);
    }

    /** The homework with this id; with a class id other than 0, only if it was published to that class. */
    private Homework homework(String id, int classId) throws StubServer.Reply {
        for (Homework h : homeworks) {
            if (String.valueOf(h.id).equals(id) && (classId == 0 || h.classIds.contains(classId))) return h;
        }
        throw StubServer.fail("作业不存在");
    }

    /** Latest start first. */
    private List<Homework> newestFirst() {
        List<Homework> list = new ArrayList<>(homeworks);
        list.sort((a, b) -> a.start != b.start ? Long.compare(b.start, a.start) : b.id - a.id);
        return list;
    }

    /** 1 not started, 2 running, 3 ended. */
    private static int status(Homework h) {
        long now = System.currentTimeMillis() / 1000;
        return now < h.start ? 1 : now < h.end ? 2 : 3;
    }

    private static JsonObject row(Homework h, Store.Clazz c) {
        JsonObject o = new JsonObject();
        o.addProperty("homework_id", String.valueOf(h.id));
        o.addProperty("class_id", String.valueOf(c.id));
        o.addProperty("name", h.name);
        o.addProperty("starttime", time(h.start));
        o.addProperty("endtime", time(h.end));
        int status = status(h);
        o.addProperty("status", status == 1 ? "未开始" : status == 2 ? "进行中" : "已结束");
        return o;
    }

    /** test_name and test_type_name of a paper. */
    private JsonObject test(String testId) {
        JsonObject p = TestApi.paper(st, testId), o = new JsonObject();
        o.addProperty("test_name", p == null ? testId : p.get("test_name").getAsString());
        o.addProperty("test_type_name", p == null ? "" : p.get("test_type_name").getAsString());
        return o;
    }

    /**
     * The seeded papers that pass the request's area, grade and year filters ("0" = any; a pair
     * "parent,child" matches a paper of the child or of the whole parent) and the test type.
     */
    private List<JsonObject> papers(Req r, String testType) throws StubServer.Reply {
        String area = r.str("area"), grade = r.str("grade"), year = r.str("year");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : TestApi.papers(st)) {
            JsonObject p = e.getAsJsonObject();
            if (matches(area, p.get("area_id").getAsString(), "areas") && matches(grade, p.get("grade_id").getAsString(), "grades")
                    && (year.equals("0") || year.equals(p.get("year").getAsString()))
                    && (testType.equals("0") || testType.equals(p.get("test_type_id").getAsString()))) list.add(p);
        }
        return list;
    }

    /** Whether a paper's area (or grade) id passes the filter; tree is the core seed's areas or grades. */
    private boolean matches(String filter, String id, String tree) {
        if (filter.equals("0")) return true;
        String[] parts = filter.split(",");
        if (id.equals(parts[0]) || id.equals(parts[parts.length - 1])) return true;
        if (parts.length > 1) return false;
        for (JsonElement e : st.seedArray("core", tree)) {
            JsonObject parent = e.getAsJsonObject();
            if (!parent.get("province_id").getAsString().equals(filter)) continue;
            for (JsonElement child : parent.getAsJsonArray("city_list")) {
                if (child.getAsJsonObject().get("city_id").getAsString().equals(id)) return true;
            }
        }
        return false;
    }

    /** The core seed's province/city (or degree/grade) tree in homework_select's shape. */
    private static JsonArray tree(JsonArray seed, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed) {
            JsonObject parent = e.getAsJsonObject(), o = new JsonObject();
            o.add(key + "_id", parent.get("province_id"));
            o.add(key + "_name", parent.get("province_name"));
            JsonArray sub = new JsonArray();
            for (JsonElement c : parent.getAsJsonArray("city_list")) {
                JsonObject child = new JsonObject();
                child.add(key + "_id", c.getAsJsonObject().get("city_id"));
                child.add(key + "_name", c.getAsJsonObject().get("city_name"));
                sub.add(child);
            }
            o.add("subcat", sub);
            out.add(o);
        }
        return out;
    }

    /** The answers of a student's latest attempt at a homework test (the last answer per question). */
    private List<JsonObject> attempt(int userId, Homework h, int classId, String testId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : st.studyLogs) {
            if (l.has("homework_id") && l.get("user_id").getAsInt() == userId && l.get("homework_id").getAsString().equals(String.valueOf(h.id))
                    && l.get("class_id").getAsString().equals(String.valueOf(classId)) && l.get("test_id").getAsString().equals(testId)) mine.add(l);
        }
        Map<String, JsonObject> byQid = new LinkedHashMap<>();
        if (mine.isEmpty()) return new ArrayList<>();
        String token = mine.get(mine.size() - 1).get("test_token").getAsString();
        for (JsonObject l : mine) if (l.get("test_token").getAsString().equals(token)) byQid.put(l.get("qid").getAsString(), l);
        return new ArrayList<>(byQid.values());
    }

    /** A student's score for one homework test, null if not done. */
    private Double score(int userId, Homework h, int classId, String testId) {
        List<JsonObject> answers = attempt(userId, h, classId, testId);
        if (answers.isEmpty()) return null;
        double sum = 0;
        for (JsonObject l : answers) sum += l.get("score").getAsDouble();
        return sum;
    }

    /** A student's score for the whole homework, null until every test is done. */
    private Double homeworkScore(int userId, Homework h, int classId) {
        double sum = 0;
        for (String testId : h.testIds) {
            Double sc = score(userId, h, classId, testId);
            if (sc == null) return null;
            sum += sc;
        }
        return sum;
    }

    /** A paper's full marks: the sum of TotalScore in its score file. */
    private double fullScore(String testId) {
        JsonObject p = TestApi.paper(st, testId);
        double sum = 0;
        if (p != null) for (JsonElement g : p.getAsJsonArray("gad")) sum += g.getAsJsonObject().get("TotalScore").getAsDouble();
        return sum;
    }

    private static double average(List<Double> scores) {
        double sum = 0;
        for (double d : scores) sum += d;
        return scores.isEmpty() ? 0 : sum / scores.size();
    }

    /** A score as text: 8 for 8.0, 7.5 for 7.5 (one decimal). */
    private static String fmt(double d) {
        String s = String.format(Locale.US, "%.1f", d);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** A 10-digit unix-seconds field. */
    private static long seconds(String value) throws StubServer.Reply {
        if (!value.matches("\\d{1,10}")) throw StubServer.fail("时间格式错误");
        return Long.parseLong(value);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
