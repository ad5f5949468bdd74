/* Part of the stand-in server (see StubServer): courses (daily learning) and their lesson packages. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFormat;

/**
 * Seed (seed/course.json): "courses" [{lesson_id, name, des, days [{lessoninfo_id, name, package}]}]
 * and "packages" {name: [page]}, a page being {Depict, FileName, ShowTime?, content} where content
 * is the question JSON (or, for the intro page, its text). A course's first day is open; each
 * later day opens once the user has uploaded a record of the day before (a day with an intro
 * page, which has no score, is always uploaded as unfinished, state "0").
 */
class CourseApi {
    static void register(StubServer s) {
        Store st = s.store;
        // Per user: the lesson ids added, in the order added.
        Map<Integer, Set<String>> added = new HashMap<>();
        // Uploaded day records: user_id, lessoninfo_id, lessoninfo_name, score, state, time.
        List<JsonObject> records = new ArrayList<>();

        s.on("app_lessonlist", r -> {
            Store.User u = r.user();
            String type = r.str("type");
            if (!type.equals("public") && !type.equals("private")) throw StubServer.fail("参数错误 type");
            Set<String> mine = added.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seedArray("course", "courses")) {
                JsonObject c = e.getAsJsonObject();
                String id = c.get("lesson_id").getAsString();
                if (type.equals("private") && !mine.contains(id)) continue;
                int num = 0;
                for (Set<String> ids : added.values()) if (ids.contains(id)) num++;
                JsonObject o = new JsonObject();
                o.addProperty("lesson_id", id);
                o.addProperty("name", c.get("name").getAsString());
                o.addProperty("des", c.get("des").getAsString());
                o.addProperty("num", String.valueOf(num));
                o.addProperty("isadd", mine.contains(id));
                out.add(o);
            }
            return r.page(out, 10);
        });

        s.on("app_bindlesson", r -> {
            Store.User u = r.user();
            String id = course(st, r.str("lesson_id")).get("lesson_id").getAsString();
            if (!added.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(id)) throw StubServer.fail("已添加该课程");
            r.message = "添加成功";
            return new JsonObject();
        });

        s.on("app_unbindlesson", r -> {
            Store.User u = r.user();
            Set<String> mine = added.get(u.id);
            if (mine == null || !mine.remove(r.str("lesson_id"))) throw StubServer.fail("未添加该课程");
            r.message = "解绑成功";
            return new JsonObject();
        });

        s.on("app_lessoninfolist", r -> {
            Store.User u = r.user();
            JsonObject c = course(st, r.str("lesson_id"));
            Set<String> mine = added.get(u.id);
            if (mine == null || !mine.contains(c.get("lesson_id").getAsString())) throw StubServer.fail("请先添加该课程");
            List<JsonObject> out = new ArrayList<>();
            String before = null;
            for (JsonElement e : c.getAsJsonArray("days")) {
                JsonObject d = e.getAsJsonObject();
                String id = d.get("lessoninfo_id").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("lessoninfo_id", id);
                o.addProperty("name", d.get("name").getAsString());
                o.addProperty("url", s.url() + "/files/lesson/" + id + ".zip");
                o.addProperty("islock", before == null || studied(records, u.id, before));
                out.add(o);
                before = id;
            }
            return r.page(out, 10);
        });

        s.on("app_lessonstudylog", r -> {
            Store.User u = r.user();
            JsonObject d = day(st, r.str("lessoninfo_id"));
            int score = r.num("score", -1);
            String state = r.str("state");
            if (score < 0 || score > 100) throw StubServer.fail("分数错误");
            if (!state.equals("0") && !state.equals("1")) throw StubServer.fail("参数错误 state");
            JsonObject rec = new JsonObject();
            rec.addProperty("user_id", u.id);
            rec.addProperty("lessoninfo_id", d.get("lessoninfo_id").getAsString());
            rec.addProperty("lessoninfo_name", d.get("name").getAsString());
            rec.addProperty("score", String.valueOf(score));
            rec.addProperty("state", state);
            rec.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            records.add(rec);
            r.message = "上传成功";
            return new JsonObject();
        });

        s.on("app_checklessonstudylog", r -> {
            Store.User u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject rec = records.get(i);
                if (rec.get("user_id").getAsInt() != u.id) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"lessoninfo_name", "time", "state", "score"}) o.add(k, rec.get(k));
                out.add(o);
            }
            return r.page(out, 10);
        });

        Map<String, byte[]> zips = new HashMap<>();
        s.raw("/files/lesson/", (ex, path) -> {
            JsonObject d = findDay(st, path.substring("/files/lesson/".length()).replace(".zip", ""));
            if (d == null) { StubServer.send(ex, 404, new byte[0], "text/plain"); return; }
            byte[] zip;
            synchronized (zips) {
                zip = zips.get(d.get("lessoninfo_id").getAsString());
                if (zip == null) {
                    zip = packageZip(st, d.get("name").getAsString(), d.get("package").getAsString());
                    zips.put(d.get("lessoninfo_id").getAsString(), zip);
                }
            }
            StubServer.sendFile(ex, zip, "application/zip");
        });
    }

    static JsonObject course(Store st, String lessonId) throws StubServer.Reply {
        for (JsonElement e : st.seedArray("course", "courses")) {
            if (e.getAsJsonObject().get("lesson_id").getAsString().equals(lessonId)) return e.getAsJsonObject();
        }
        throw StubServer.fail("课程不存在");
    }

    static JsonObject findDay(Store st, String dayId) {
        for (JsonElement c : st.seedArray("course", "courses")) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("days")) {
                if (d.getAsJsonObject().get("lessoninfo_id").getAsString().equals(dayId)) return d.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject day(Store st, String dayId) throws StubServer.Reply {
        JsonObject d = findDay(st, dayId);
        if (d == null) throw StubServer.fail("课时不存在");
        return d;
    }

    private static boolean studied(List<JsonObject> records, int userId, String dayId) {
        for (JsonObject rec : records) {
            if (rec.get("user_id").getAsInt() == userId && rec.get("lessoninfo_id").getAsString().equals(dayId)) return true;
        }
        return false;
    }

    /**
     * A lesson (or match) package as the app unzips it: name.idx, the AES text of the sections
     * (each page a top-level section, each media file a child section whose Depict is the file
     * name without its extension), and name.dat, the pages' texts and media files back to back,
     * found through each section's DataList[0] BeginAddress/Length. Names are GBK, as ZipHelper
     * reads them.
     */
    static byte[] packageZip(Store st, String name, String packageName) throws Exception {
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        JsonArray sections = new JsonArray();
        JsonArray pages = st.seed("course").getAsJsonObject("packages").getAsJsonArray(packageName);
        Set<String> media = new LinkedHashSet<>();
        int n = 0;
        for (JsonElement e : pages) {
            JsonObject p = e.getAsJsonObject();
            JsonElement content = p.get("content");
            byte[] text = (content.isJsonPrimitive() ? content.getAsString() : content.toString()).getBytes(StandardCharsets.UTF_8);
            String id = "S" + (++n);
            sections.add(section(id, JsonNull.INSTANCE, n, p.get("Depict").getAsString(),
                    p.has("ShowTime") ? p.get("ShowTime").getAsInt() : 0, p.get("FileName").getAsString(), dat.size(), text.length));
            dat.write(text);
            media.clear();
            mediaNames(content, media);
            int k = 0;
            for (String file : media) {
                byte[] bytes = file.endsWith(".png") ? picture(file) : sound(file);
                sections.add(section(id + "-" + (++k), new JsonPrimitive(id), k, file.substring(0, file.lastIndexOf('.')),
                        0, file, dat.size(), bytes.length));
                dat.write(bytes);
            }
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip, Charset.forName("GBK"))) {
            out.putNextEntry(new ZipEntry(name + ".idx"));
            out.write(StubServer.encryptAES(sections.toString()).getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(name + ".dat"));
            out.write(dat.toByteArray());
        }
        return zip.toByteArray();
    }

    private static JsonObject section(String id, JsonElement parentId, int sn, String depict, int showTime,
                                      String fileName, int begin, int length) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("Id", id);
        s.put("Sn", sn);
        s.put("IsNavigation", 0);
        s.put("Depict", depict);
        s.put("GradeType", 0);
        s.put("ShowTime", showTime);
        s.put("PromptText", "");
        s.put("IsProgress", 0);
        s.put("IsCountDown", 0);
        s.put("NextParameter", "");
        s.put("AnswerTitle", "");
        JsonObject o = StubServer.GSON.toJsonTree(s).getAsJsonObject();
        o.add("ParentId", parentId);
        JsonObject data = new JsonObject();
        data.addProperty("Id", id + "-d");
        data.addProperty("BelongId", id);
        data.addProperty("Sn", 1);
        data.addProperty("DataType", fileName.endsWith(".mp3") ? 2 : fileName.endsWith(".png") ? 3 : 1);
        data.addProperty("IsCommonData", 0);
        data.addProperty("FileName", fileName);
        data.addProperty("BeginAddress", begin);
        data.addProperty("Length", length);
        JsonArray list = new JsonArray();
        list.add(data);
        o.add("DataList", list);
        o.add("StandardAnswerList", new JsonArray());
        return o;
    }

    /** The values of every "audio" and "pic" key in a question's JSON. */
    private static void mediaNames(JsonElement e, Set<String> out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) mediaNames(x, out);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if ((m.getKey().equals("audio") || m.getKey().equals("pic")) && m.getValue().isJsonPrimitive()) {
                    out.add(m.getValue().getAsString());
                } else {
                    mediaNames(m.getValue(), out);
                }
            }
        }
    }

    /** A one-second MP3 tone (16 kHz mono) whose pitch depends on the file name. */
    static byte[] sound(String name) {
        AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
        LameEncoder lame = new LameEncoder(format, 32, LameEncoder.CHANNEL_MODE_MONO, 5, false);
        double hz = 330 + Math.abs(name.hashCode() % 400);
        byte[] pcm = new byte[32000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[lame.getMP3BufferSize()];
        for (int i = 0, step = lame.getPCMBufferSize(); i < pcm.length; i += step) {
            out.write(buf, 0, lame.encodeBuffer(pcm, i, Math.min(step, pcm.length - i), buf));
        }
        out.write(buf, 0, lame.encodeFinish(buf));
        lame.close();
        return out.toByteArray();
    }

    /** A 160x120 PNG: a disc on a background, colours chosen by the file name. */
    static byte[] picture(String name) throws Exception {
        int h = name.hashCode(), bg = 0xFF000000 | (h & 0x7F7F7F) | 0x808080, fg = 0xFF000000 | (~h & 0x7F7F7F);
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, (x - 80) * (x - 80) + (y - 60) * (y - 60) < 45 * 45 ? fg : bg);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
