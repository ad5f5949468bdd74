/* Part of the stand-in server (see StubServer): test papers and their downloads, the test books, study logs and learning records. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Test books (seed/tests.json "books": a nested menu of categories whose leaves list test ids) and
 * test papers ("papers"). A paper is described by its parts ("sections": kind = the engine's
 * coreType, title, prompt, items with the question, reference answers [text, Chinese] and score);
 * the server turns that into the paper's package as the client reads it: .idx (the sections: a part
 * intro, then for each item a "准备" and a "开始录音" section, then "结束"), .gad (one score item per
 * recording section) and .dat (the media the sections name: generated PNG pictures, WAV tones as
 * long as the text they stand for, and each item's answer text), zipped with GBK names.
 * At start-up each paper gets "size" (MB of its zip) and "gad" (its score items).
 */
class TestApi {
    private static final int RATE = 16000;
    private static final Map<StubServer, Map<String, byte[]>> ZIPS = new java.util.WeakHashMap<>();

    static void register(StubServer s) throws java.io.IOException {
        Store st = s.store;
        Map<String, byte[]> zips = new LinkedHashMap<>();
        for (JsonElement e : papers(st)) {
            JsonObject p = e.getAsJsonObject();
            JsonArray gad = new JsonArray();
            byte[] zip = build(p, new JsonArray(), gad);
            zips.put(p.get("test_id").getAsString(), zip);
            p.addProperty("size", String.format(Locale.US, "%.2f", zip.length / 1048576.0));
            p.add("gad", gad);
        }
        synchronized (ZIPS) { ZIPS.put(s, zips); }
        s.raw("/files/test/", (ex, path) -> {
            byte[] zip = zip(s, path.substring("/files/test/".length()).replace(".zip", ""));
            if (zip == null) StubServer.send(ex, 404, new byte[0], "text/plain");
            else StubServer.sendFile(ex, zip, "application/zip");
        });
        s.raw("/files/book/", (ex, path) -> StubServer.sendFile(ex, png(path.hashCode()), "image/png"));

        s.on("test_group_select", r -> {
            JsonObject d = new JsonObject(), grade = new JsonObject(), year = new JsonObject();
            for (JsonElement e : st.seedArray("core", "grades")) {
                JsonObject degree = e.getAsJsonObject();
                for (JsonElement g : degree.getAsJsonArray("city_list")) {
                    grade.addProperty(degree.get("province_id").getAsString() + "-" + g.getAsJsonObject().get("city_id").getAsString(),
                            g.getAsJsonObject().get("city_name").getAsString());
                }
            }
            for (JsonElement y : st.seedArray("tests", "years")) year.addProperty(y.getAsString(), y.getAsString() + "年");
            JsonArray area = new JsonArray();
            for (JsonElement e : st.seedArray("core", "areas")) {
                JsonObject pr = e.getAsJsonObject(), a = new JsonObject();
                a.add("area_id", pr.get("province_id"));
                a.add("area_name", pr.get("province_name"));
                JsonArray sub = new JsonArray();
                for (JsonElement c : pr.getAsJsonArray("city_list")) {
                    JsonObject o = new JsonObject();
                    o.add("area_id", c.getAsJsonObject().get("city_id"));
                    o.add("area_name", c.getAsJsonObject().get("city_name"));
                    sub.add(o);
                }
                a.add("subcat", sub);
                area.add(a);
            }
            d.add("grade", grade);
            d.add("year", year);
            d.add("area", area);
            return d;
        });
        s.on("test_group_book_list", r -> {
            r.user();
            String pid = r.str("area_pid"), aid = r.str("area_id"), grade = r.str("grade"), year = r.str("year");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.seedArray("tests", "books")) {
                JsonObject b = e.getAsJsonObject();
                String city = b.get("area_id").getAsString();
                if ((pid.equals("0") || pid.equals(province(st, city))) && (aid.equals("0") || aid.equals(city))
                        && (grade.equals("0") || grade.equals(b.get("grade").getAsString()))
                        && (year.equals("0") || year.equals(b.get("year").getAsString()))) {
                    JsonObject o = new JsonObject();
                    o.add("book_id", b.get("book_id"));
                    o.add("book_name", b.get("book_name"));
                    o.addProperty("book_image", s.url() + "/files/book/" + b.get("book_id").getAsString() + ".png");
                    rows.add(o);
                }
            }
            return r.page(rows, 10);
        });
        s.on("test_group_book_menu", r -> {
            boolean canUse = r.user().testAccess;
            JsonObject cat = category(st, r.str("book_id"), r.str("cat_id"));
            List<JsonObject> rows = new ArrayList<>();
            if (cat.has("tests")) {
                for (JsonElement id : cat.getAsJsonArray("tests")) {
                    JsonObject p = paper(st, id.getAsString()), o = menuRow(cat.get("cat_id").getAsString(), p.get("test_name").getAsString(), "");
                    for (String k : new String[]{"test_id", "test_name", "size", "version", "test_label"}) o.add(k, p.get(k));
                    o.addProperty("url", zipUrl(s, id.getAsString()));
                    o.addProperty("can_use", canUse ? "1" : "0");
                    rows.add(o);
                }
            } else {
                for (JsonElement e : cat.getAsJsonArray("menu")) {
                    JsonObject c = e.getAsJsonObject();
                    rows.add(menuRow(c.get("cat_id").getAsString(), c.get("cat_title").getAsString(), c.has("tests") ? "1" : "0"));
                }
            }
            return r.page(rows, 10);
        });
        s.on("test_group_book_test", r -> {
            r.user();
            JsonObject cat = category(st, r.str("book_id"), r.str("cat_id"));
            JsonArray list = new JsonArray();
            if (cat.has("tests")) {
                for (JsonElement id : cat.getAsJsonArray("tests")) list.add(brief(paper(st, id.getAsString())));
            }
            return list;
        });
        s.on("app_testlist", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : filtered(st, r)) {
                JsonObject o = brief(p);
                o.add("size", p.get("size"));
                o.add("version", p.get("version"));
                o.addProperty("url", zipUrl(s, p.get("test_id").getAsString()));
                // Every package this server builds holds .idx/.gad/.dat, the format of type "1002".
                o.addProperty("type", "1002");
                rows.add(o);
            }
            return r.page(rows, 10);
        });
        s.on("app_gettestlable", r -> {
            r.user();
            JsonArray date = new JsonArray();
            for (JsonElement y : st.seedArray("tests", "years")) {
                for (JsonObject p : filtered(st, r)) {
                    if (p.get("year").getAsString().equals(y.getAsString())) {
                        JsonObject o = new JsonObject();
                        o.add("DateYear", y);
                        date.add(o);
                        break;
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.add("date", date);
            return d;
        });
        s.on("app_testinfo", r -> {
            Store.User u = r.user();
            JsonObject p = existing(st, r.str("test_id")), d = new JsonObject();
            d.add("version", p.get("version"));
            d.addProperty("auth_flag", u.testAccess ? "1" : "0");
            return d;
        });
        s.on("test_file", r -> {
            r.user();
            JsonObject p = existing(st, r.str("test_id"));
            String type = r.str("type");
            if (type.equals("gad")) return p.get("gad");
            if (!type.equals("idx")) throw StubServer.fail("文件类型错误");
            JsonArray idx = new JsonArray();
            build(p, idx, new JsonArray());
            return idx;
        });
        s.on("studylog", r -> {
            Store.User u = r.user();
            existing(st, r.str("test_id"));
            r.str("test_token");
            r.str("qid");
            try {
                Double.parseDouble(r.str("score"));
            } catch (NumberFormatException e) {
                throw StubServer.fail("分数格式错误");
            }
            st.addStudyLog(r.json, u.id);
            r.message = "上传成功";
            return new JsonObject();
        });
        s.on("checkstudylog", r -> {
            Store.User u = r.user();
            int member = r.num("user_id", u.id);
            boolean allowed = member == u.id;
            for (Store.Clazz c : st.classes.values()) allowed |= c.teacherId == u.id && c.members.contains(member);
            if (!allowed) throw StubServer.fail("没有权限查看该学生的学习记录");
            Map<String, List<JsonObject>> attempts = new LinkedHashMap<>();
            for (JsonObject l : st.studyLogs) {
                if (l.get("user_id").getAsInt() == member) {
                    attempts.computeIfAbsent(l.get("test_token").getAsString(), k -> new ArrayList<>()).add(l);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (List<JsonObject> logs : attempts.values()) {
                JsonObject first = logs.get(0), o = brief(paper(st, first.get("test_id").getAsString()));
                o.add("test_token", first.get("test_token"));
                o.addProperty("test_time", time(first.get("test_token").getAsString()));
                o.addProperty("from", first.has("from") ? first.get("from").getAsString() : "app");
                o.add("list", answers(logs));
                rows.add(0, o);
            }
            return r.page(rows, 10);
        });
        s.on("checkstudylog_one", r -> {
            Store.User u = r.user();
            String token = r.str("test_token"), testId = r.str("test_id");
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : st.studyLogs) {
                if (l.get("user_id").getAsInt() == u.id && l.get("test_token").getAsString().equals(token)
                        && l.get("test_id").getAsString().equals(testId)) logs.add(l);
            }
            JsonObject d = brief(existing(st, testId));
            d.add("list", answers(logs));
            return d;
        });
    }

    /**
     * The seeded test papers (seed/tests.json "papers"), each with at least test_id, test_name,
     * version, size, test_label, test_type_id, test_type_name, area_id, grade_id, year.
     */
    static JsonArray papers(Store st) {
        return st.seedArray("tests", "papers");
    }

    static JsonObject paper(Store st, String testId) {
        for (JsonElement e : papers(st)) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Where this server serves a paper's zip. */
    static String zipUrl(StubServer s, String testId) {
        return s.url() + "/files/test/" + testId + ".zip";
    }

    /** The zip of a paper that this server serves, or null. */
    static byte[] zip(StubServer s, String testId) {
        synchronized (ZIPS) { return ZIPS.get(s).get(testId); }
    }

    private static JsonObject existing(Store st, String testId) throws StubServer.Reply {
        JsonObject p = paper(st, testId);
        if (p == null) throw StubServer.fail("试题不存在");
        return p;
    }

    private static JsonObject brief(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("test_id", p.get("test_id"));
        o.add("test_name", p.get("test_name"));
        return o;
    }

    private static JsonObject menuRow(String catId, String title, String nextType) {
        JsonObject o = new JsonObject();
        o.addProperty("cat_id", catId);
        o.addProperty("cat_title", title);
        o.addProperty("next_type", nextType);
        for (String k : new String[]{"test_id", "test_name", "url", "size", "version", "test_label", "can_use"}) o.addProperty(k, "");
        return o;
    }

    /** The province of a city of the core seed's areas. */
    private static String province(Store st, String city) {
        for (JsonElement e : st.seedArray("core", "areas")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("city_list")) {
                if (c.getAsJsonObject().get("city_id").getAsString().equals(city)) return e.getAsJsonObject().get("province_id").getAsString();
            }
        }
        return "";
    }

    /** A book's category ("0" = the book itself), searched through the nested menu. */
    private static JsonObject category(Store st, String bookId, String catId) throws StubServer.Reply {
        for (JsonElement e : st.seedArray("tests", "books")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("book_id").getAsString().equals(bookId)) continue;
            JsonObject c = catId.equals("0") ? b : find(b, catId);
            if (c != null) return c;
        }
        throw StubServer.fail("目录不存在");
    }

    private static JsonObject find(JsonObject parent, String catId) {
        if (!parent.has("menu")) return null;
        for (JsonElement e : parent.getAsJsonArray("menu")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = c.get("cat_id").getAsString().equals(catId) ? c : find(c, catId);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The papers for app_testlist / app_gettestlable: area_label "all", or ids joined by "#", each a
     * city (a paper of that city or of its whole province) or a province (also a paper of one of
     * its cities), grade_label a grade id, test_label "11000"/"12000" (the type after the
     * comma of the paper's test_label) and year_label; empty or absent = any.
     */
    private static List<JsonObject> filtered(Store st, Req r) {
        String area = r.opt("area_label"), grade = r.opt("grade_label"), type = r.opt("test_label"), year = r.opt("year_label");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : papers(st)) {
            JsonObject p = e.getAsJsonObject();
            String pa = p.get("area_id").getAsString();
            boolean inArea = empty(area) || area.equals("all");
            for (String a : inArea ? new String[0] : area.split("#")) {
                inArea |= pa.equals(a) || pa.equals(province(st, a)) || a.equals(province(st, pa));
            }
            if (inArea
                    && (empty(grade) || grade.equals(p.get("grade_id").getAsString()))
                    && (empty(type) || p.get("test_label").getAsString().endsWith("," + type))
                    && (empty(year) || year.equals(p.get("year").getAsString()))) list.add(p);
        }
        return list;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** One attempt's answers as the record screens read them: the last answer per question. */
    private static JsonArray answers(List<JsonObject> logs) {
        Map<String, JsonObject> byQid = new LinkedHashMap<>();
        for (JsonObject l : logs) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"qid", "score", "record", "record_type", "standard_score", "standard_answer", "sentences"}) {
                o.addProperty(k, l.has(k) && !l.get(k).isJsonNull() ? l.get(k).getAsString() : "");
            }
            byQid.put(o.get("qid").getAsString(), o);
        }
        JsonArray out = new JsonArray();
        byQid.values().forEach(out::add);
        return out;
    }

    private static String time(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** Fills idx and gad from the paper's description and returns its zip. */
    private static byte[] build(JsonObject p, JsonArray idx, JsonArray gad) throws java.io.IOException {
        Map<String, byte[]> media = new LinkedHashMap<>();
        int part = 0, sn = 0;
        for (JsonElement e : p.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            int partId = 1000 * ++part;
            String title = "Part " + (char) ('A' + part - 1) + " " + sec.get("title").getAsString();
            idx.add(section(media, partId, null, sn++, title, title, "", 1, sec.get("prompt").getAsString(), null, false));
            int k = 0;
            for (JsonElement i : sec.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                String ask = item.get("ask").getAsString();
                StringBuilder answer = new StringBuilder();
                JsonArray refs = new JsonArray();
                for (JsonElement a : item.getAsJsonArray("answers")) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("AnswerType", "1");
                    ref.addProperty("Text", a.getAsJsonArray().get(0).getAsString());
                    ref.addProperty("CN_Text", a.getAsJsonArray().get(1).getAsString());
                    refs.add(ref);
                    answer.append(answer.length() == 0 ? "" : "\n").append(ref.get("Text").getAsString());
                }
                int recordId = partId + 2 * ++k;
                idx.add(section(media, recordId - 1, partId, sn++, "准备", "", "准备", 1, ask, null, false));
                idx.add(section(media, recordId, partId, sn++, "录音", "第" + k + "题", "开始录音", 2, null, answer.toString(), true));
                JsonObject g = new JsonObject();
                g.addProperty("ItemId", String.valueOf(recordId));
                g.addProperty("TotalScore", item.get("score").getAsDouble());
                g.add("CoreType", sec.get("kind"));
                g.addProperty("qClass", part);
                g.addProperty("qType", 0);
                g.addProperty("Precision", 0.5);
                g.addProperty("Ask", ask);
                g.add("ReferenceAnswerList", refs);
                gad.add(g);
            }
        }
        idx.add(section(media, 1000 * (part + 1), null, sn, "结束", "", "", 1, null, null, false));

        // .dat holds the media one after another; each entry's BeginAddress/Length point into it.
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        for (JsonElement e : idx) {
            JsonObject sec = e.getAsJsonObject();
            for (String list : new String[]{"DataList", "StandardAnswerList"}) {
                for (JsonElement d : sec.getAsJsonArray(list)) {
                    JsonObject o = d.getAsJsonObject();
                    byte[] bytes = media.get(o.get("FileName").getAsString());
                    o.addProperty("BeginAddress", dat.size());
                    o.addProperty("Length", bytes.length);
                    dat.write(bytes);
                }
            }
        }
        String name = p.get("test_name").getAsString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, Charset.forName("GBK"))) {
            zip.putNextEntry(new ZipEntry(name + ".idx"));
            zip.write(encrypt(idx));
            zip.putNextEntry(new ZipEntry(name + ".gad"));
            zip.write(encrypt(gad));
            zip.putNextEntry(new ZipEntry(name + ".dat"));
            zip.write(dat.toByteArray());
        }
        return out.toByteArray();
    }

    private static byte[] encrypt(JsonArray a) {
        try {
            return StubServer.encryptAES(a.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One .idx section: a picture, and a tone as long as speech (its text) when given; a
     * recording section also names its answer text and the slot of the user's answer.
     */
    private static JsonObject section(Map<String, byte[]> media, int id, Integer parentId, int sn, String depict, String answerTitle,
                                      String prompt, int showTime, String speech, String answer, boolean record) throws java.io.IOException {
        JsonObject o = new JsonObject();
        o.addProperty("Id", String.valueOf(id));
        o.add("ParentId", parentId == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(String.valueOf(parentId)));
        o.addProperty("Sn", sn);
        o.addProperty("IsNavigation", parentId == null ? 1 : 0);
        o.addProperty("Depict", depict);
        o.addProperty("GradeType", record ? 1 : 0);
        o.addProperty("ShowTime", showTime);
        o.addProperty("PromptText", prompt);
        o.addProperty("IsProgress", 1);
        o.addProperty("IsCountDown", prompt.isEmpty() ? 0 : 1);
        o.add("NextParameter", JsonNull.INSTANCE);
        o.addProperty("AnswerTitle", answerTitle);
        o.add("Child", JsonNull.INSTANCE);
        JsonArray data = new JsonArray(), standard = new JsonArray(), user = new JsonArray();
        data.add(file(id, id + ".png", 2));
        media.put(id + ".png", png(id * 7919));
        if (speech != null) {
            data.add(file(id, id + ".wav", 3));
            media.put(id + ".wav", tone(Math.max(300, speech.replaceAll("[^\\p{L}\\p{N}]", "").length() * 60), 300 + id % 1000));
        }
        if (answer != null) {
            standard.add(file(id, id + ".txt", 1));
            media.put(id + ".txt", answer.getBytes(StandardCharsets.UTF_8));
        }
        if (record) user.add(file(id, id + "_user.mp3", 3));
        o.add("DataList", data);
        o.add("StandardAnswerList", standard);
        o.add("UserAnswerList", user);
        return o;
    }

    private static JsonObject file(int belongId, String name, int type) {
        JsonObject f = new JsonObject();
        f.addProperty("Id", name.replaceAll("\\..*", ""));
        f.addProperty("BelongId", String.valueOf(belongId));
        f.addProperty("Sn", 0);
        f.addProperty("DataType", type);
        f.addProperty("FileName", name);
        return f;
    }

    /** A sine tone of ms milliseconds at hz: 16 kHz 16-bit mono WAV. */
    static byte[] tone(int ms, int hz) {
        int n = RATE * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE)
                .putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE)));
        return b.array();
    }

    /** A 64x48 picture of one colour. */
    static byte[] png(int rgb) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(rgb & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
