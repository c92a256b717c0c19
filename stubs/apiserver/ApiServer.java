// Stand-in for the app's own API server (the backend behind ConstantsUtils.BASE_URL), with the SMS gateway
// (codes are "sent" by logging them), WeChat's OAuth sign-in (the callback code names the WeChat account) and the
// cloud OCR service (Debian's tesseract) it relies on. Serves only the endpoints the app's jobs call; state in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final String Y = "/yifubang/";
    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();                // phone -> last code sent
    private final Map<String, JsonObject> verifications = new HashMap<>();   // "userId/type" -> form
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new SecureRandom();
    private HttpServer server;
    private Path files;
    private int nextId, nextFile;

    static class User {
        String id, phone, password, openid, im, token, expire, registrationId, paypassword, nickName, headImgUrl;
        Boolean qiangbao, messageType, soundType, shockType, addFriend, addPhone;
    }

    static class Part {
        String name, filename;
        byte[] data;
    }

    /** A refusal (code 1) or a malformed request (code 500), answered with its message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("users.json"), UTF_8)) {
            users.addAll(Arrays.asList(gson.fromJson(r, User[].class)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User u : users) nextId = Math.max(nextId, Integer.parseInt(u.id));
    }

    public void start() {
        try {
            files = Files.createTempDirectory("apiserver");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + Y;
    }

    public void stop() {
        server.stop(0);
        try (Stream<Path> s = Files.walk(files)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /** The last SMS code "sent" to phone, or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        System.out.println("[apiserver] " + method + " " + ex.getRequestURI());
        JsonObject answer;
        try {
            byte[] body = read(ex.getRequestBody());
            if (method.equals("GET") && path.matches(Y + "files/[^/]+")) {
                Path f = files.resolve(path.substring(Y.length() + 6));
                if (Files.isRegularFile(f)) {
                    String type = URLConnection.guessContentTypeFromName(f.toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                }
                return;
            }
            answer = route(ex, method, path, body);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
        } catch (Refusal r) {
            answer = answer(r.code, r.getMessage());
        } catch (Exception e) {
            answer = answer(500, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private JsonObject route(HttpExchange ex, String method, String p, byte[] body) throws Exception {
        String last = p.substring(p.lastIndexOf('/') + 1);
        if (method.equals("GET")) {
            if (p.matches(Y + "(api/app/sso/AppSSOApi|certification/FaceApi)/code/[^/]+")) {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(last, code);
                System.out.println("[apiserver] SMS to " + last + ": 验证码 " + code);
                return answer(0, "发送成功");
            }
            if (p.equals(Y + "api/app/user/MyInfoApi")) return ok("data", view(signedIn(ex, null)));
            if (p.matches(Y + "certification/FaceApi/detail/[^/]+")) {
                JsonObject v = verifications.get(signedIn(ex, null).id + "/" + Integer.parseInt(last));
                if (v == null) throw refuse("未认证");
                return ok("data", v);
            }
            if (p.matches("/api/register/UserByID/[^/]+")) return ok("user", view(byId(last)));
            if (p.equals("/api/register/codevoid")) {
                Map<String, String> q = query(ex);
                checkCode(q.get("phone"), q.get("Code"));
                return answer(0, "验证成功");
            }
            return null;
        }
        if (!method.equals("POST")) return null;
        if (p.matches(Y + "api/app/sso/AppSSOApi/[^/]+/callback")) return wechat(query(ex).get("code"));
        switch (p) {
            case Y + "api/app/sso/AppSSOApi/login": {
                JsonObject b = json(body);
                User u = byPhone(need(b, "phone"));
                if (!need(b, "password").equals(u.password)) throw refuse("密码错误");
                return ok("data", view(signIn(u)));
            }
            case Y + "api/app/sso/AppSSOApi/loginCode": {
                JsonObject b = json(body);
                User u = byPhone(need(b, "phone"));
                checkCode(u.phone, need(b, "code"));
                return ok("data", view(signIn(u)));
            }
            case Y + "api/app/user/AppUserApi/updateInfo": {
                JsonObject b = json(body);
                signedIn(ex, null).registrationId = str(b, "registrationId");
                return ok("data", new JsonObject());
            }
            case Y + "api/app/user/AppUserApi/BindPhone": {
                JsonObject b = json(body);
                User u = signedIn(ex, str(b, "token"));
                String phone = need(b, "phone");
                checkCode(phone, need(b, "code"));
                if (find(o -> phone.equals(o.phone)) != null) throw refuse("该手机号已绑定其他账号");
                u.phone = phone;
                return ok("data", view(u));
            }
            case Y + "api/app/sso/AppSSOApi/forgetPassword":
            case "/api/register/forgetPassWord": {
                JsonObject b = json(body);
                User u = byPhone(need(b, "phone"));
                checkCode(u.phone, need(b, "code"));
                u.password = need(b, "password");
                return ok(p.startsWith(Y) ? "data" : "user", view(u));
            }
            case "/api/register/updUser": {
                JsonObject b = json(body);
                User u = byId(need(b, "id"));
                u.messageType = flag(b, "messageType", u.messageType);
                u.soundType = flag(b, "soundType", u.soundType);
                u.shockType = flag(b, "shockType", u.shockType);
                u.addFriend = flag(b, "addFriend", u.addFriend);
                u.addPhone = flag(b, "addPhone", u.addPhone);
                return ok("user", view(u));
            }
            case "/api/YWechatApi/AddFeedback": {
                JsonObject b = json(body);
                need(b, "content");
                feedback.add(b);
                return answer(0, "提交成功");
            }
            case Y + "certification/FaceApi/person":
            case Y + "certification/FaceApi/enterprise": {
                JsonObject b = json(body);
                User u = signedIn(ex, null);
                checkCode(need(b, "phone"), need(b, "code"));
                b.remove("code");
                verifications.put(u.id + "/" + (p.endsWith("person") ? 1 : 2), b);
                return answer(0, "提交成功");
            }
            case Y + "oss/file/upload_file": {
                List<Part> parts = multipart(ex, body);
                if (parts.isEmpty()) throw bad("缺少文件");
                String name = ++nextFile + extension(parts.get(0).filename);
                Files.write(files.resolve(name), parts.get(0).data);
                JsonObject d = new JsonObject();
                d.addProperty("url", baseUrl() + "files/" + name);
                return ok("data", d);
            }
            case Y + "api/app/baidu/ORCApi/basicAccurateGeneral": {
                Part file = null;
                for (Part part : multipart(ex, body)) if ("file".equals(part.name)) file = part;
                if (file == null) throw bad("缺少文件file");
                return ok("data", ocr(file));
            }
            default:
                return null;
        }
    }

    private JsonObject wechat(String openid) {
        if (openid == null || openid.isEmpty()) throw bad("缺少参数code");
        User u = find(o -> openid.equals(o.openid));
        if (u == null) {
            u = new User();
            u.id = String.valueOf(++nextId);
            u.openid = openid;
            u.im = "wx" + u.id;
            users.add(u);
        }
        return ok("data", view(signIn(u)));
    }

    /** Each non-empty line tesseract reads from the picture. */
    private JsonObject ocr(Part file) throws IOException, InterruptedException {
        Path img = Files.createTempFile(files, "ocr", extension(file.filename));
        File err = new File(img + ".err");
        Files.write(img, file.data);
        List<String> cmd = new ArrayList<>(Arrays.asList("tesseract", img.toString(), "stdout"));
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        for (File v : versions == null ? new File[0] : versions) {
            if (new File(v, "tessdata/chi_sim.traineddata").exists()) {
                cmd.addAll(Arrays.asList("-l", "chi_sim+eng"));
                break;
            }
        }
        Process proc = new ProcessBuilder(cmd).redirectError(err).start();
        String out = new String(read(proc.getInputStream()), UTF_8);
        if (proc.waitFor() != 0) throw bad("tesseract: " + new String(Files.readAllBytes(err.toPath()), UTF_8).trim());
        JsonArray words = new JsonArray();
        for (String line : out.split("\n")) {
            if (line.trim().isEmpty()) continue;
            JsonObject w = new JsonObject();
            w.addProperty("words", line.trim());
            words.add(w);
        }
        JsonObject d = new JsonObject();
        d.add("words_result", words);
        d.addProperty("words_result_num", words.size());
        return d;
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> multipart(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!m.find()) throw bad("不是multipart请求");
        String s = new String(body, ISO_8859_1), delimiter = "--" + m.group(1);
        List<Part> parts = new ArrayList<>();
        for (int i = s.indexOf(delimiter); i >= 0; ) {
            int start = i + delimiter.length(), end = s.indexOf("\r\n" + delimiter, start);
            if (s.startsWith("--", start) || end < 0) break;
            String raw = s.substring(start + 2, end);
            int split = raw.indexOf("\r\n\r\n");
            if (split < 0) throw bad("multipart格式错误");
            String headers = new String(raw.substring(0, split).getBytes(ISO_8859_1), UTF_8);
            Part part = new Part();
            part.name = group(headers, "[; ]name=\"([^\"]*)\"");
            part.filename = group(headers, "filename=\"([^\"]*)\"");
            part.data = raw.substring(split + 4).getBytes(ISO_8859_1);
            parts.add(part);
            i = end + 2;
        }
        return parts;
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static String extension(String filename) {
        String ext = filename == null ? null : group(filename, "(\\.[A-Za-z0-9]{1,8})$");
        return ext == null ? "" : ext;
    }

    private User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.expire = String.valueOf(System.currentTimeMillis() + WEEK);
        tokens.put(u.token, u);
        return u;
    }

    /** The signed-in user: token from the body if given, else the token header. */
    private User signedIn(HttpExchange ex, String token) {
        if (token == null) token = ex.getRequestHeaders().getFirst("token");
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw refuse("未登录");
        return u;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw refuse("验证码错误");
    }

    private User find(Predicate<User> test) {
        for (User u : users) if (test.test(u)) return u;
        return null;
    }

    private User byPhone(String phone) {
        User u = find(o -> phone.equals(o.phone));
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    private User byId(String id) {
        User u = find(o -> id.equals(o.id));
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    /** The user as the app sees it: no password, no WeChat openid. */
    private JsonObject view(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        o.remove("openid");
        return o;
    }

    private JsonObject json(byte[] body) {
        JsonObject o = gson.fromJson(new String(body, UTF_8), JsonObject.class);
        if (o == null) throw bad("请求体为空");
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null) throw bad("缺少参数" + key);
        return v;
    }

    private static Boolean flag(JsonObject o, String key, Boolean old) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? old : e.getAsBoolean();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("msg", msg);
        return a;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject a = answer(0, "成功");
        a.add(key, value);
        return a;
    }

    private static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    private static Refusal bad(String msg) {
        return new Refusal(500, msg);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }
}
