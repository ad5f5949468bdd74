/*
 * Part of the stand-in server (see StubServer): schools' teachers, classes, members, requests and
 * school accounts. A teacher's school binding waits for review; only seed/clazz.json or a test's
 * own call to approve() passes it (the app has no way to). Classes live in Store.classes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ClazzApi {
    /** A teacher's school; state "0" = under review, "1" = approved. */
    static class Binding {
        String schoolId, state, proUserId;
    }

    /** An account of a school's own student list; userId is the app user bound to it, 0 when free. */
    static class Account {
        String id, schoolId, login, name, password;
        int userId;
        /** The school's own score records of this account (learning-record shape). */
        JsonArray scores = new JsonArray();
    }

    /** A student's request to the class teacher: type 1 = leave the class, 2 = unbind the school account. */
    static class Apply {
        int userId, classId, type;
    }

    /** Each server's class area; held weakly (the server's endpoints hold it) so old servers can go. */
    private static final Map<StubServer, WeakReference<ClazzApi>> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    private final Store st;
    private final Map<Integer, Binding> bindings = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Apply> applies = new ArrayList<>();
    private int nextAccountId = 1;

    private ClazzApi(Store st) {
        this.st = st;
        for (JsonElement e : st.seedArray("clazz", "bindings")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = st.byLogin(o.get("login").getAsString());
            if (u != null) bind(u, o.get("school_id").getAsString(), o.get("state").getAsString());
        }
        for (JsonElement e : st.seedArray("clazz", "accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = addAccount(o.get("school_id").getAsString(), o.get("pro_user_login").getAsString(),
                    o.get("pro_user_name").getAsString(), o.get("pro_user_password").getAsString());
            if (o.has("scores")) a.scores = o.getAsJsonArray("scores");
            Store.User u = o.has("user_login") ? st.byLogin(o.get("user_login").getAsString()) : null;
            if (u != null) a.userId = u.id;
        }
    }

    /** The class area of this server, for tests. */
    public static ClazzApi of(StubServer s) {
        return APIS.get(s).get();
    }

    /** Java API for tests only: the review that approves a teacher's school binding. The app can't reach it. */
    public void approve(String login) {
        synchronized (st) {
            bindings.get(st.byLogin(login).id).state = "1";
        }
    }

    /** For tests: the state of a teacher's school binding ("0" or "1"), null when none. */
    public String bindingState(String login) {
        synchronized (st) {
            Binding b = bindings.get(st.byLogin(login).id);
            return b == null ? null : b.state;
        }
    }

    /** For tests: whether this student has a request of this type (1 leave, 2 unbind) waiting. */
    public boolean asked(String login, int type) {
        synchronized (st) {
            int id = st.byLogin(login).id;
            return applies.stream().anyMatch(a -> a.userId == id && a.type == type);
        }
    }

    private Binding bind(Store.User u, String schoolId, String state) {
        Binding b = new Binding();
        b.schoolId = schoolId;
        b.state = state;
        b.proUserId = "T" + u.id;
        bindings.put(u.id, b);
        return b;
    }

    private Account addAccount(String schoolId, String login, String name, String password) {
        Account a = new Account();
        a.id = String.valueOf(nextAccountId++);
        a.schoolId = schoolId;
        a.login = login;
        a.name = name;
        a.password = password;
        accounts.add(a);
        return a;
    }

    static void register(StubServer s) {
        ClazzApi api = new ClazzApi(s.store);
        APIS.put(s, new WeakReference<>(api));
        api.teacherEndpoints(s);
        api.studentEndpoints(s);
        api.accountEndpoints(s);
    }

    private void teacherEndpoints(StubServer s) {
        s.on("teacher_bind_list", r -> {
            Binding b = bindings.get(r.user().id);
            JsonArray out = new JsonArray();
            if (b != null) {
                JsonObject o = new JsonObject();
                o.addProperty("state", b.state);
                o.addProperty("school_id", b.schoolId);
                o.addProperty("pro_user_id", b.proUserId);
                out.add(o);
            }
            return out;
        });
        s.on("teacher_bind", r -> {
            Store.User u = teacher(r);
            String school = r.str("school");
            if (bindings.containsKey(u.id)) throw StubServer.fail("您已申请绑定学校");
            if (PersonalApi.find(st.seedArray("core", "schools"), "school_id", school) == null) throw StubServer.fail("学校不存在");
            bind(u, school, "0");
            r.message = "绑定申请已提交，请等待审核";
            return new JsonObject();
        });
        s.on("teacher_classlist", r -> {
            Store.User u = r.user();
            String school = r.opt("school_id");
            JsonArray out = new JsonArray();
            for (Store.Clazz c : st.classes.values()) {
                if (c.teacherId == u.id && school != null && school.equals(c.schoolId)) out.add(row(c));
            }
            return out;
        });
        s.on("createclass", r -> {
            Store.User u = teacher(r);
            approved(u, r.str("school_id"));
            Store.Clazz c = new Store.Clazz();
            c.id = st.classes.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
            c.teacherId = u.id;
            c.schoolId = r.str("school_id");
            c.name = r.str("name");
            c.info = r.str("info");
            c.grade = r.opt("grade");
            do {
                c.num = String.format("%06d", st.random.nextInt(1000000));
            } while (byNum(c.num) != null);
            st.classes.put(c.id, c);
            r.message = "创建班级成功，班级号：" + c.num;
            return row(c);
        });
        s.on("teacherlist", r -> {
            Store.User u = teacher(r);
            String school = r.str("school_id");
            approved(u, school);
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Binding> e : bindings.entrySet()) {
                Store.User t = st.users.get(e.getKey());
                if (t != null && t.id != u.id && "teacher".equals(t.identity)
                        && e.getValue().state.equals("1") && e.getValue().schoolId.equals(school)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", t.name);
                    o.addProperty("uid", String.valueOf(t.id));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("teacher_change_class", r -> {
            Store.User u = teacher(r);
            Store.Clazz c = own(r, u);
            Store.User t = st.users.get(r.num("uid", 0));
            Binding b = t == null ? null : bindings.get(t.id);
            if (b == null || !"teacher".equals(t.identity) || !b.state.equals("1") || !b.schoolId.equals(c.schoolId)) {
                throw StubServer.fail("该老师不在本校");
            }
            c.teacherId = t.id;
            r.message = "班级已转给" + t.name;
            return new JsonObject();
        });
        s.on("teacher_delclass", r -> {
            Store.Clazz c = own(r, teacher(r));
            st.classes.remove(c.id);
            applies.removeIf(a -> a.classId == c.id);
            r.message = "删除班级成功";
            return new JsonObject();
        });
        s.on("teacher_modifyclass", r -> {
            Store.Clazz c = own(r, teacher(r));
            c.name = r.str("name");
            c.info = r.str("info");
            if (r.opt("grade") != null) c.grade = r.opt("grade");
            r.message = "修改成功";
            return new JsonObject();
        });
        s.on("teacher_delclassmember", r -> {
            Store.Clazz c = own(r, teacher(r));
            int user = r.num("user_id", 0);
            if (!c.members.remove(Integer.valueOf(user))) throw StubServer.fail("该学生不在班级中");
            applies.removeIf(a -> a.classId == c.id && a.userId == user);
            r.message = "移除成功";
            return new JsonObject();
        });
        s.on("teacher_bindstudent", r -> {
            Store.Clazz c = own(r, teacher(r));
            Store.User m = st.byLogin(r.str("account"));
            if (m == null || !m.name.equals(r.str("name"))) throw StubServer.fail("帐号与姓名不符");
            if (c.members.contains(m.id)) throw StubServer.fail("该学生已在班级中");
            c.members.add(m.id);
            r.message = "添加学生成功";
            return new JsonObject();
        });
        s.on("teacher_applylist", r -> {
            Store.Clazz c = own(r, teacher(r));
            JsonArray out = new JsonArray();
            for (Apply a : applies) {
                if (a.classId != c.id || !st.users.containsKey(a.userId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("user_id", String.valueOf(a.userId));
                o.addProperty("class_id", String.valueOf(a.classId));
                o.addProperty("name", st.users.get(a.userId).name);
                o.addProperty("type", a.type);
                out.add(o);
            }
            return out;
        });
        // Answers a request (reply "1" agrees, "2" refuses); an unbind agreed without a request is
        // the teacher's own unbinding from the account list.
        s.on("teacher_replyinfo", r -> {
            Store.Clazz c = own(r, teacher(r));
            int user = r.num("user_id", 0), type = r.num("type", 0);
            boolean asked = applies.removeIf(a -> a.classId == c.id && a.userId == user && a.type == type);
            boolean agree = r.str("reply").equals("1");
            if (!asked && !(agree && type == 2)) throw StubServer.fail("没有该申请");
            if (agree && type == 1) c.members.remove(Integer.valueOf(user));
            if (agree && type == 2) {
                Account a = accountOf(user, c.schoolId);
                if (a == null) throw StubServer.fail("该学生未绑定学校帐号");
                a.userId = 0;
            }
            r.message = agree ? "已同意" : "已拒绝";
            return new JsonObject();
        });
    }

    private void studentEndpoints(StubServer s) {
        s.on("joinclass", r -> {
            join(r.user(), r.str("num"));
            r.message = "加入班级成功";
            return new JsonObject();
        });
        s.on("student_classlist", r -> {
            Store.User u = r.user();
            JsonArray out = new JsonArray();
            for (Store.Clazz c : st.classes.values()) if (c.members.contains(u.id)) out.add(row(c));
            return out;
        });
        s.on("classmemberlist", r -> {
            Store.User u = r.user();
            Store.Clazz c = clazz(r);
            if (c.teacherId != u.id && !c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            JsonArray out = new JsonArray();
            for (int id : c.members) {
                Store.User m = st.users.get(id);
                if (m == null) continue;
                Account a = accountOf(id, c.schoolId);
                JsonObject o = new JsonObject();
                o.addProperty("user_id", String.valueOf(id));
                o.addProperty("user_name", m.name);
                o.addProperty("user_login", m.login);
                o.addProperty("pro_user_login", a == null ? "" : a.login);
                o.addProperty("pro_user_name", a == null ? "" : a.name);
                o.addProperty("state", a == null ? 0 : pending(id, c.id, 2) ? 2 : 1);
                out.add(o);
            }
            return out;
        });
        s.on("unbindaccount", r -> {
            Store.User u = r.user();
            Store.Clazz c = clazz(r);
            int type = r.num("type", 0);
            if (!c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            if (type == 2 && accountOf(u.id, c.schoolId) == null) throw StubServer.fail("您还没有绑定学校帐号");
            if (type != 1 && type != 2) throw StubServer.fail("申请类型错误");
            if (!pending(u.id, c.id, type)) {
                Apply a = new Apply();
                a.userId = u.id;
                a.classId = c.id;
                a.type = type;
                applies.add(a);
            }
            r.message = "申请已提交，请等待老师审核";
            return new JsonObject();
        });
        // The old join screen (JoinClassActivity): plain form fields, the number in "class".
        s.on("app_joinclass", r -> {
            Store.User u = r.user();
            String num = r.opt("class");
            if (num == null || num.isEmpty()) throw StubServer.fail("班级号不能为空");
            join(u, num);
            r.message = "加入班级成功";
            return new JsonObject();
        });
        s.on("app_classlist", r -> {
            Store.User u = r.user();
            int page = r.num("page", 1), size = r.num("list", 10);
            List<Store.Clazz> mine = new ArrayList<>();
            for (Store.Clazz c : st.classes.values()) if (c.members.contains(u.id)) mine.add(c);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) out.add(row(mine.get(i)));
            return out;
        });
    }

    private void accountEndpoints(StubServer s) {
        s.on("accountlist", r -> {
            Store.User u = r.user();
            Store.Clazz c = clazz(r);
            if (c.teacherId != u.id && !c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            JsonArray out = new JsonArray();
            for (Account a : accounts) {
                if (!a.schoolId.equals(c.schoolId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("account_id", a.id);
                o.addProperty("user_id", a.userId == 0 ? "" : String.valueOf(a.userId));
                o.addProperty("pro_user_login", a.login);
                o.addProperty("pro_user_name", a.name);
                o.addProperty("pro_user_password", c.teacherId == u.id ? a.password : "");
                o.addProperty("state", a.userId == 0 ? 0 : 1);
                out.add(o);
            }
            return out;
        });
        s.on("bindaccount", r -> {
            Store.User u = r.user();
            Account a = account(r);
            if (a.userId != 0) throw StubServer.fail("该帐号已被绑定");
            if (accountOf(u.id, a.schoolId) != null) throw StubServer.fail("您已绑定学校帐号");
            a.userId = u.id;
            r.message = "绑定成功";
            return new JsonObject();
        });
        s.on("teacher_modifyaccount", r -> {
            Store.User u = teacher(r);
            Account a = account(r);
            approved(u, a.schoolId);
            a.login = r.str("pro_user_login");
            a.password = r.str("pro_user_password");
            a.name = r.str("pro_user_name");
            r.message = "修改成功";
            return new JsonObject();
        });
        s.on("teacher_delaccount", r -> {
            Store.User u = teacher(r);
            Account a = account(r);
            approved(u, a.schoolId);
            accounts.remove(a);
            r.message = "删除成功";
            return new JsonObject();
        });
        // json_list: [{"pro_user_login","pro_user_name","pro_user_password"}], added to the class's school.
        s.on("teacher_addaccount", r -> {
            Store.Clazz c = own(r, teacher(r));
            for (JsonElement e : new JsonParser().parse(r.str("json_list")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                addAccount(c.schoolId, o.get("pro_user_login").getAsString(), o.get("pro_user_name").getAsString(),
                        o.get("pro_user_password").getAsString());
            }
            r.message = "添加成功";
            return new JsonObject();
        });
        // The school's own score records of a bound account.
        s.on("pro_checkstudylog", r -> {
            Store.User u = r.user();
            Store.Clazz c = clazz(r);
            if (c.teacherId != u.id && !c.members.contains(u.id)) throw StubServer.fail("您不在该班级中");
            Binding t = bindings.get(c.teacherId);
            if (t == null || !t.proUserId.equals(r.opt("pro_user_id"))) throw StubServer.fail("学校信息有误");
            String login = r.str("pro_user_login");
            Account a = null;
            for (Account x : accounts) if (x.schoolId.equals(c.schoolId) && x.login.equals(login)) a = x;
            if (a == null || a.userId == 0) throw StubServer.fail("该学生未绑定学校帐号");
            return r.page(a.scores, 10);
        });
    }

    private void join(Store.User u, String num) throws StubServer.Reply {
        Store.Clazz c = byNum(num);
        if (c == null) throw StubServer.fail("班级不存在");
        if (c.members.contains(u.id)) throw StubServer.fail("您已在该班级中");
        c.members.add(u.id);
    }

    private Store.User teacher(Req r) throws StubServer.Reply {
        Store.User u = r.user();
        if (!"teacher".equals(u.identity)) throw StubServer.fail("没有使用权限");
        return u;
    }

    private void approved(Store.User u, String schoolId) throws StubServer.Reply {
        Binding b = bindings.get(u.id);
        if (b == null || !b.state.equals("1") || !b.schoolId.equals(schoolId)) throw StubServer.fail("学校绑定尚未通过审核");
    }

    private Store.Clazz clazz(Req r) throws StubServer.Reply {
        Store.Clazz c = st.classes.get(r.num("class_id", 0));
        if (c == null) throw StubServer.fail("班级不存在");
        return c;
    }

    private Store.Clazz own(Req r, Store.User u) throws StubServer.Reply {
        Store.Clazz c = clazz(r);
        if (c.teacherId != u.id) throw StubServer.fail("这不是您的班级");
        return c;
    }

    private Store.Clazz byNum(String num) {
        for (Store.Clazz c : st.classes.values()) if (num.equals(c.num)) return c;
        return null;
    }

    private Account account(Req r) throws StubServer.Reply {
        String id = r.str("account_id");
        for (Account a : accounts) if (a.id.equals(id)) return a;
        throw StubServer.fail("帐号不存在");
    }

    private Account accountOf(int userId, String schoolId) {
        for (Account a : accounts) if (a.userId == userId && a.schoolId.equals(schoolId)) return a;
        return null;
    }

    private boolean pending(int userId, int classId, int type) {
        for (Apply a : applies) if (a.userId == userId && a.classId == classId && a.type == type) return true;
        return false;
    }

    /** A class as the lists send it. */
    private JsonObject row(Store.Clazz c) {
        Binding t = bindings.get(c.teacherId);
        JsonObject o = new JsonObject();
        o.addProperty("class", c.name);
        o.addProperty("class_id", String.valueOf(c.id));
        o.addProperty("count", String.valueOf(c.members.size()));
        o.addProperty("info", c.info == null ? "" : c.info);
        o.addProperty("num", c.num);
        o.addProperty("pro_user_id", t == null ? "" : t.proUserId);
        o.addProperty("school_id", c.schoolId);
        return o;
    }
}
