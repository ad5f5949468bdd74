// Stand-in for the 17kouyu speech-evaluation engine (com.tt.SkEgn, a native library), written
// from this app's callers (SkEgnManager, STRecorder).
package com.tt;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An on-device engine that scores speech from the loudness of the PCM it is fed; it does not
 * recognise words. skegn_start opens a session with the request params, skegn_feed adds 16-bit
 * PCM, and skegn_stop scores it and sends one JSON message to the session's callback (on the
 * caller's thread, which for STRecorder is its recording thread):
 * <pre>
 * {"recordId", "audioUrl", "eof": 1,
 *  "result": {"overall", "pronunciation", "fluency", "integrity",
 *             "words": [{"word", "charType": 0, "scores": {"overall"}, "span": {"start", "end"},
 *                        "phonemes": [{"phoneme", "pronunciation"}] (word.eval only)}],
 *             "confidence", "recognition" (choice.rec only),
 *             "sentences": [{"sentence", "overall", "start", "end",
 *                            "details": [{"word", "charType", "overall", "start", "end"}]}]
 *                           (open.eval and para.eval only)}}
 * </pre>
 * Scoring: the audio is cut into 20 ms frames; a frame is voiced when its RMS level is at least
 * -40 dBFS, and its level runs from 0 at -45 dBFS to 1 at -15 dBFS. Of several reference answers
 * ("a|b"), the one whose expected length (60 ms per letter) is closest to the voiced time is used.
 * Its words share the stretch from the first to the last voiced frame by letter count, and each
 * word scores 100 x the mean level of its share. overall is the mean word score times the
 * coverage (voiced time / expected time, at most 1), so silence scores 0. Spans are in ms; a word
 * with no voiced audio at all has span 0-0. Letters stand in for phonemes.
 * <p>
 * audioUrl: when the system property kywy.server is set, the session audio is POSTed as a WAV
 * file (Content-Type application/octet-stream) to kywy.server + "/engine/audio", and the plain
 * text answer is the audioUrl; otherwise, or when the post fails, audioUrl is "".
 */
public class SkEgn {

    public static final int SKEGN_MESSAGE_TYPE_JSON = 1;

    public interface skegn_callback {
        int run(byte[] id, int messageType, byte[] message, int messageSize);
    }

    private static final String TAG = "SkEgn";
    private static final int FRAME_MS = 20;
    private static final double VOICED_DB = -40, SILENT_DB = -45, FULL_DB = -15;
    private static final int LETTER_MS = 60;

    private static class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject params;
        skegn_callback callback;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    }

    /** Engine handle -> open session (null between sessions). */
    private static final Map<Long, Session> engines = new HashMap<>();
    private static long nextHandle = 1;

    /** Returns a new engine handle, or 0 when cfg is not JSON. */
    public static synchronized long skegn_new(String cfg, Context context) {
        try {
            new JSONObject(cfg);
        } catch (JSONException e) {
            return 0;
        }
        engines.put(nextHandle, null);
        return nextHandle++;
    }

    /** Frees the engine; an open session is dropped without a result. */
    public static synchronized int skegn_delete(long engine) {
        if (!engines.containsKey(engine)) {
            return -1;
        }
        engines.remove(engine);
        return 0;
    }

    /** Opens a session and writes its id into id; -1 for an unknown engine or bad params. */
    public static synchronized int skegn_start(long engine, String params, byte[] id, skegn_callback callback, Context context) {
        if (!engines.containsKey(engine)) {
            return -1;
        }
        Session session = new Session();
        try {
            session.params = new JSONObject(params);
        } catch (JSONException e) {
            return -1;
        }
        session.callback = callback;
        byte[] sid = session.id.getBytes();
        System.arraycopy(sid, 0, id, 0, Math.min(sid.length, id.length));
        engines.put(engine, session);
        return 0;
    }

    public static synchronized int skegn_feed(long engine, byte[] data, int size) {
        Session session = engines.get(engine);
        if (session == null) {
            return -1;
        }
        session.pcm.write(data, 0, size);
        return 0;
    }

    /** Ends the session: scores it, posts the audio and sends the result to the callback. */
    public static int skegn_stop(long engine) {
        Session session;
        synchronized (SkEgn.class) {
            session = engines.get(engine);
            if (session == null) {
                return -1;
            }
            engines.put(engine, null);
        }
        JSONObject audio = session.params.optJSONObject("audio");
        JSONObject request = session.params.optJSONObject("request");
        int rate = audio == null ? 16000 : audio.optInt("sampleRate", 16000);
        int channels = audio == null ? 1 : audio.optInt("channel", 1);
        byte[] pcm = session.pcm.toByteArray();
        String message;
        try {
            JSONObject out = new JSONObject();
            out.put("recordId", session.id);
            out.put("audioUrl", postAudio(wav(pcm, rate, channels)));
            out.put("eof", 1);
            out.put("result", evaluate(levels(pcm, rate, channels),
                    request == null ? "" : request.optString("coreType"),
                    request == null ? "" : request.optString("refText")));
            message = out.toString();
        } catch (JSONException e) {
            return -1;
        }
        byte[] bytes = message.getBytes();
        session.callback.run(session.id.getBytes(), SKEGN_MESSAGE_TYPE_JSON, bytes, bytes.length);
        return 0;
    }

    /** Level 0..1 of each 20 ms frame; -1 marks an unvoiced frame. */
    private static float[] levels(byte[] pcm, int rate, int channels) {
        int frameSamples = rate * channels * FRAME_MS / 1000;
        float[] levels = new float[pcm.length / 2 / frameSamples];
        ByteBuffer buf = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < levels.length; f++) {
            double sum = 0;
            for (int i = 0; i < frameSamples; i++) {
                double s = buf.getShort((f * frameSamples + i) * 2) / 32768.0;
                sum += s * s;
            }
            double db = 10 * Math.log10(sum / frameSamples + 1e-12);
            levels[f] = db < VOICED_DB ? -1 : (float) Math.min(1, (db - SILENT_DB) / (FULL_DB - SILENT_DB));
        }
        return levels;
    }

    private static JSONObject evaluate(float[] levels, String coreType, String refText) throws JSONException {
        int first = -1, last = -1, voiced = 0;
        float levelSum = 0;
        for (int f = 0; f < levels.length; f++) {
            if (levels[f] >= 0) {
                if (first < 0) {
                    first = f;
                }
                last = f;
                voiced++;
                levelSum += levels[f];
            }
        }
        int voicedMs = voiced * FRAME_MS;
        // The reference answer whose expected length best fits the voiced time.
        String answer = "";
        int expectedMs = 0;
        for (String alt : refText.split("\\|")) {
            int ms = letters(alt) * LETTER_MS;
            if (answer.isEmpty() || Math.abs(ms - voicedMs) < Math.abs(expectedMs - voicedMs)) {
                answer = alt.trim();
                expectedMs = ms;
            }
        }
        float coverage = voiced == 0 ? 0 : Math.min(1f, voicedMs / (float) Math.max(expectedMs, 300));

        List<String> words = new ArrayList<>();
        for (String token : answer.split("\\s+")) {
            if (letters(token) > 0) {
                words.add(token);
            }
        }
        int totalLetters = letters(answer);
        int regionLength = first < 0 ? 0 : last + 1 - first;
        JSONArray wordsJson = new JSONArray();
        int done = 0, scoreSum = 0;
        for (String word : words) {
            int from = first + regionLength * done / totalLetters;
            done += letters(word);
            int to = first + regionLength * done / totalLetters;
            int score = score(levels, from, to);
            scoreSum += score;
            JSONObject w = new JSONObject();
            w.put("word", word);
            w.put("charType", 0);
            w.put("scores", new JSONObject().put("overall", score));
            w.put("span", new JSONObject().put("start", first < 0 ? 0 : from * FRAME_MS).put("end", first < 0 ? 0 : Math.max(to, from + 1) * FRAME_MS));
            if ("word.eval".equals(coreType)) {
                JSONArray phonemes = new JSONArray();
                String letters = word.replaceAll("[^\\p{L}\\p{N}]", "");
                for (int i = 0; i < letters.length(); i++) {
                    phonemes.put(new JSONObject().put("phoneme", letters.substring(i, i + 1))
                            .put("pronunciation", score(levels, from + (to - from) * i / letters.length(), from + (to - from) * (i + 1) / letters.length())));
                }
                w.put("phonemes", phonemes);
            }
            wordsJson.put(w);
        }

        int overall = Math.round((words.isEmpty() ? 100f * Math.max(0, levelSum) / Math.max(1, voiced) : scoreSum / (float) words.size()) * coverage);
        JSONObject result = new JSONObject();
        result.put("overall", overall);
        result.put("pronunciation", Math.round(100f * levelSum / Math.max(1, voiced)));
        result.put("fluency", Math.round(100f * voiced / Math.max(1, regionLength)));
        result.put("integrity", Math.round(100 * coverage));
        result.put("words", wordsJson);
        if ("choice.rec".equals(coreType)) {
            result.put("confidence", overall);
            result.put("recognition", voiced == 0 ? "" : answer);
        }
        if ("open.eval".equals(coreType) || "para.eval".equals(coreType)) {
            result.put("sentences", sentences(answer, wordsJson));
        }
        return result;
    }

    /** Groups the scored words by the sentences of the answer. */
    private static JSONArray sentences(String answer, JSONArray words) throws JSONException {
        JSONArray sentences = new JSONArray();
        int next = 0;
        for (String text : answer.split("(?<=[.!?])\\s+")) {
            JSONArray details = new JSONArray();
            int sum = 0;
            for (String token : text.trim().split("\\s+")) {
                if (letters(token) == 0) {
                    continue;
                }
                JSONObject w = words.getJSONObject(next++);
                int score = w.getJSONObject("scores").getInt("overall");
                sum += score;
                details.put(new JSONObject().put("word", w.getString("word")).put("charType", 0).put("overall", score)
                        .put("start", w.getJSONObject("span").getInt("start")).put("end", w.getJSONObject("span").getInt("end")));
            }
            if (details.length() > 0) {
                sentences.put(new JSONObject().put("sentence", text.trim()).put("overall", Math.round(sum / (float) details.length()))
                        .put("start", details.getJSONObject(0).getInt("start"))
                        .put("end", details.getJSONObject(details.length() - 1).getInt("end"))
                        .put("details", details));
            }
        }
        return sentences;
    }

    /** 100 x the mean level of frames [from, to), at least one frame; unvoiced frames count 0. */
    private static int score(float[] levels, int from, int to) {
        if (from < 0) {
            return 0;
        }
        to = Math.min(Math.max(to, from + 1), levels.length);
        float sum = 0;
        for (int f = from; f < to; f++) {
            sum += Math.max(0, levels[f]);
        }
        return to > from ? Math.round(100 * sum / (to - from)) : 0;
    }

    private static int letters(String s) {
        return s.replaceAll("[^\\p{L}\\p{N}]", "").length();
    }

    /** 16-bit PCM with a 44-byte WAV header. */
    private static byte[] wav(byte[] pcm, int rate, int channels) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }

    /** POSTs the audio to kywy.server's /engine/audio; returns the answer text, or "". */
    private static String postAudio(byte[] audio) {
        String server = System.getProperty("kywy.server");
        if (server == null || server.isEmpty()) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server + "/engine/audio").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setFixedLengthStreamingMode(audio.length);
            OutputStream out = conn.getOutputStream();
            out.write(audio);
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8").trim();
        } catch (IOException e) {
            Log.e(TAG, "audio upload failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
