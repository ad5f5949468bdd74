/*
 * Stand-in for the app's backend, which can't be had: a small in-memory server speaking the
 * protocol the client code reads (shared/api.md): form posts whose "data" field is JSON
 * RSA-encrypted with Encrypter's public key, answers {"error_code","message","data"} with 900 for
 * success. Every answer is computed from the request and the Store. Each area of the app adds its
 * endpoints in its own *Api class with on(path, handler). Run alone: see README.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final int OK = 900, FAIL = 901, RELOGIN = 902;
    static final Gson GSON = new Gson();
    /** Private half of the key pair whose public half is in com.garbenor.utils.Encrypter. */
    private static final String RSA_PRIVATE = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAJDhvB4AD9OgeodHGcQmMcFZrjQTTD3rtlHr/9HU/iGy+eGO49/SnWbFmDwwPE+SdOeareq3AnghffJcx7iafqfEhNOk5SRXRDaPmfPwLIHT6mC6JyBpQ7OEfEaDq4wXtS9ANvXY9AoUc5dMd5XWiXAMnVKBYozONWXb+YlBKFs5AgMBAAECgYBpHa574bWZ6JwdnCOAoemFjAiNNdciMeuU4nI4Dp3XW2BbG24PjWKwFvrN6H1JikwRYbN/UQqUmFAl0NUDBeyPutrD81DU0cCRX4NZ/IOHTmMPKoNDBqNx88QacMAfKezlHSa6kEwcz735KH7NEJ/s5Oyft2rERU5PF7ma7Zb6lQJBAMDJ9LNB2bcI3rvQtOiiF1W+1Ybq+yq42FWhLRpqX16aGUQPDROm4SuNL4y8oIEtyxBQHeyGE5/Zm13Fw/ppXSMCQQDAYp5j6EfDjxr9Ek2lxBQoIhIJjkN1m0pEr/ZRzfm1zh39mYGQ8y2CJ4pcEZwIj9KX8qp71YvCtviNXs/AnfHzAkAX/sr7KL4NXwhB/icWMV6QKJFxGnwqhBlBBy+S8xxtrOZqJylsgb/S6N67OJsNmQKGREKFNuboZXBGCqBq4YRbAkBfCBf/d/0DD8ygGAt9B8eBL5tDVx/hl0zvcxA0xo9EDEXqQIqtBEKFmWySICy4WfsIDdnDA/Bexa0vgBcVqa+bAkAIpizjaySP3J43QWrUOCeJgQegUj07vgd0M7MUFYuIlrxmRDH0XI1QcE2NTi9AWTMU6c+1jH9J7U56NZTBVKfl";
    /** Key of the downloaded .idx/.gad files; Encrypter.decryptByAES uses the same. */
    static final String AES_KEY = "jClCvGBBaB0faYW4";

    /** An endpoint: returns the "data" of a success answer, or throws Reply for another answer. */
    public interface Api { Object handle(Req r) throws Exception; }
    /** A plain HTTP handler (files, the engine's audio, WeChat's token exchange). */
    public interface Raw { void handle(HttpExchange ex, String path) throws Exception; }

    /** A non-success answer: its code and message. */
    public static class Reply extends Exception {
        final int code;
        public Reply(int code, String message) { super(message); this.code = code; }
    }

    public static Reply fail(String message) { return new Reply(FAIL, message); }

    private final HttpServer http;
    public final Store store;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Raw> raws = new HashMap<>();

    public StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        store.server = this;
        AccountApi.register(this);
        PersonalApi.register(this);
        TestApi.register(this);
        ClazzApi.register(this);
        HomeworkApi.register(this);
        DayWordApi.register(this);
        CourseApi.register(this);
        MatchApi.register(this);
    }

    public StubServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    /** "127.0.0.1:port", the form the app's record addresses take (no scheme). */
    public String hostPort() { return "127.0.0.1:" + http.getAddress().getPort(); }

    /** The value for the app's kywy.server setting. */
    public String url() { return "http://" + hostPort(); }

    public void on(String name, Api api) { apis.put("/api/" + name, api); }

    public void raw(String prefix, Raw raw) { raws.put(prefix, raw); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            for (Map.Entry<String, Raw> e : raws.entrySet()) {
                if (path.startsWith(e.getKey())) { e.getValue().handle(ex, path); return; }
            }
            Api api = apis.get(path);
            JsonObject out = new JsonObject();
            if (api == null) {
                out.addProperty("error_code", FAIL);
                out.addProperty("message", "接口不存在");
            } else {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                try {
                    Req req = new Req(this, form);
                    Object data;
                    synchronized (store) { data = api.handle(req); }
                    out.addProperty("error_code", OK);
                    out.addProperty("message", req.message);
                    out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (Reply r) {
                    out.addProperty("error_code", r.code);
                    out.addProperty("message", r.getMessage());
                }
            }
            send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Sends a file, honouring "Range: bytes=pos-" with a 206 answer. */
    static void sendFile(HttpExchange ex, byte[] file, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(file.length, Integer.parseInt(range.substring(6).split("-")[0].trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(file, from, file.length);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(range != null ? 206 : 200, part.length == 0 ? -1 : part.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(part); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** Reverses Encrypter.encryptByRSAPublicKeyForSplit: 128-byte blocks, each RSA-decrypted. */
    static JsonObject decrypt(String data) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(data);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 128) {
            c.init(Cipher.DECRYPT_MODE, key);
            out.write(c.doFinal(in, i, Math.min(128, in.length - i)));
        }
        return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What Encrypter.decryptByAES reads: Base64 of AES/ECB/PKCS5Padding. */
    public static String encryptAES(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 0);
        StubServer s = new StubServer(Store.seeded(), port).start();
        System.out.println("stand-in server at " + s.url() + "  (run the app with -Dkywy.server=" + s.url() + ")");
        Thread.currentThread().join();
    }
}
