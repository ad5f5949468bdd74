/*
 * Part of the stand-in server (see StubServer): day words and sentences, and articles, from
 * seed/dayword.json. Their media are made here: a sine tone as long as the text takes to say (the
 * speech engine stand-in's 60 ms a letter), or as the article's "seconds" (a video article's
 * resource is such a tone too), and a plain PNG for an article's picture.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class DayWordApi {

    static void register(StubServer s) {
        Store st = s.store;
        // type "1" words, "2" sentences; time (ms, a day's start) keeps the days up to that one.
        s.on("app_appwordlist", r -> {
            r.user();
            String type = r.str("type"), time = r.opt("time");
            String until = time == null || time.isEmpty() ? null
                    : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
            JsonArray days = st.seedArray("dayword", "days");
            List<JsonObject> found = new ArrayList<>();
            for (int i = 0; i < days.size(); i++) {
                JsonObject d = days.get(i).getAsJsonObject();
                String date = d.get("date").getAsString();
                if (!d.get("type").getAsString().equals(type) || until != null && date.compareTo(until) > 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("title", d.get("title").getAsString());
                o.addProperty("date", date);
                JsonArray words = new JsonArray();
                JsonArray seedWords = d.getAsJsonArray("words");
                for (int j = 0; j < seedWords.size(); j++) {
                    JsonObject w = seedWords.get(j).getAsJsonObject().deepCopy();
                    w.addProperty("url", s.url() + "/media/day/" + i + "/" + j + ".wav");
                    words.add(w);
                }
                o.add("words", words);
                found.add(o);
            }
            found.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            return r.page(found, 10);
        });
        s.on("app_articlelist", r -> {
            r.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.seedArray("dayword", "articles")) {
                JsonObject a = e.getAsJsonObject(), o = new JsonObject();
                for (String key : new String[]{"artid", "type", "entitle", "cntitle", "author", "time"}) {
                    o.add(key, a.get(key));
                }
                String base = s.url() + "/media/article/" + a.get("artid").getAsString();
                o.addProperty("picurl", base + ".png");
                o.addProperty("resourceurl", base + ".wav");
                found.add(o);
            }
            found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            return r.page(found, 10);
        });
        s.on("app_article", r -> {
            r.user();
            JsonObject a = article(st, r.str("artid"));
            if (a == null) throw StubServer.fail("文章不存在");
            return a.get("paragraphs");
        });
        s.raw("/media/day/", (ex, path) -> {
            String[] p = path.substring("/media/day/".length()).replace(".wav", "").split("/");
            JsonArray days = st.seedArray("dayword", "days");
            int i = Integer.parseInt(p[0]), j = Integer.parseInt(p[1]);
            if (i >= days.size() || j >= days.get(i).getAsJsonObject().getAsJsonArray("words").size()) {
                StubServer.send(ex, 404, new byte[0], "text/plain");
                return;
            }
            String text = days.get(i).getAsJsonObject().getAsJsonArray("words").get(j).getAsJsonObject().get("word").getAsString();
            StubServer.sendFile(ex, TestApi.tone(Math.max(300, text.replaceAll("[^\\p{L}\\p{N}]", "").length() * 60), 440), "audio/wav");
        });
        s.raw("/media/article/", (ex, path) -> {
            String name = path.substring("/media/article/".length());
            JsonObject a = article(st, name.replaceAll("\\.(png|wav)$", ""));
            if (a == null) StubServer.send(ex, 404, new byte[0], "text/plain");
            else if (name.endsWith(".png")) StubServer.sendFile(ex, TestApi.png(a.get("artid").getAsString().hashCode()), "image/png");
            else StubServer.sendFile(ex, TestApi.tone(a.get("seconds").getAsInt() * 1000, 440), "audio/wav");
        });
    }

    private static JsonObject article(Store st, String artid) {
        for (JsonElement e : st.seedArray("dayword", "articles")) {
            if (e.getAsJsonObject().get("artid").getAsString().equals(artid)) return e.getAsJsonObject();
        }
        return null;
    }
}
