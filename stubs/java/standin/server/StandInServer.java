/*
 * Stand-in for the vendor's web backend. The hosts the app names cannot be reached (and these
 * machines have no network), so this small HTTP server on localhost answers every path the app
 * calls, with JSON of the shape its callers parse. It holds accounts, the verification codes it
 * sent, login tokens, user info, serial bindings, car reports and feedback (kept in state.json and
 * feedback/ under its directory), and decodes VINs, lists recalls and bulletins and answers the
 * update check from the tables in stubs/server-data.json. The app is pointed at it by the system
 * property "nl100.server" (see HttpClient.Builder.create()).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** The setting the app reads for the address that replaces its own hosts. */
    public static final String PROPERTY = "nl100.server";

    private static final String[] USER_FIELDS = {"name", "email", "company", "country", "mobile", "address",
            "vincode", "brand", "cartype", "displacement", "carnuber", "birthday"};

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final File dir;
    private final HttpServer server;
    private State state;

    static class State {
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, String> codes = new HashMap<>();
        Map<String, Token> tokens = new HashMap<>();
        Map<String, String> bound = new LinkedHashMap<>();
        List<Map<String, String>> reports = new ArrayList<>();
        int feedbacks;
    }

    static class Account {
        String password;
        Map<String, String> info = new LinkedHashMap<>();
    }

    static class Token {
        String account;
        long issued;
    }

    private StandInServer(File dataFile, File dir, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        this.dir = dir;
        dir.mkdirs();
        File stateFile = new File(dir, "state.json");
        if (stateFile.exists()) {
            try (Reader reader = Files.newBufferedReader(stateFile.toPath(), StandardCharsets.UTF_8)) {
                state = gson.fromJson(reader, State.class);
            }
        } else {
            state = new State();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free localhost port with the tables of dataFile, keeping its state in dir. */
    public static StandInServer start(File dataFile, File dir) throws IOException {
        return new StandInServer(dataFile, dir, 0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code mailed to an account, as its owner would read it. */
    public synchronized String codeSentTo(String account) {
        return state.codes.get(account);
    }

    /** java standin.server.StandInServer [port [dataFile [dir]]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server-data.json");
        File dir = new File(args.length > 2 ? args[2] : "target/standin");
        StandInServer s = new StandInServer(dataFile, dir, port);
        System.out.println("stand-in server at " + s.getUrl() + " (set -D" + PROPERTY + "=" + s.getUrl() + ")");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> p = params(ex, files);
            String token = ex.getRequestHeaders().getFirst("token");
            Object answer;
            switch (path) {
                case "/api/open/getVCode": answer = getCode(p); break;
                case "/api/open/register": answer = register(p); break;
                case "/api/open/login": answer = login(p); break;
                case "/api/open/findPassword": answer = findPassword(p); break;
                case "/api/app/checkUpdate": answer = checkUpdate(p, token); break;
                case "/api/open/feedback": answer = feedback(p, files); break;
                case "/api/public/faslink/vin/info":
                case "/api/public/partner/vin/info":
                case "/api/public/vin/info": answer = vin(p.get("vin")); break;
                case "/api/member/info": answer = userInfo(token); break;
                case "/api/member/modify": answer = modify(p, token); break;
                case "/api/member/bindSerialNumber": answer = bind(p, token); break;
                case "/api/member/serialNumbers": answer = serials(token); break;
                case "/api/Customized/addCarReport": answer = addReport(p, token); break;
                case "/api/Customized/getCarReport": answer = reports(token); break;
                case "/api/Customized/getCarReportDetail": answer = report(p.get("id"), token); break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    return;
            }
            save();
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ---- requests ----

    /** The query, form, JSON or multipart fields of a request; multipart files go into files. */
    private Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return p;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("application/json")) {
            Map<String, JsonElement> json = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, JsonElement>>() { }.getType());
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(body, "--" + m.group(1), p, files);
            }
        }
        return p;
    }

    private static void decodeForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", code);
        a.put("message", message);
        return a;
    }

    private static Map<String, Object> answer(Object data) {
        Map<String, Object> a = answer(200, "ok");
        a.put("data", data);
        return a;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private void save() throws IOException {
        try (Writer w = Files.newBufferedWriter(new File(dir, "state.json").toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(state, w);
        }
    }

    /** The account of a token this server issued and that has not run out, else null. */
    private String accountOf(String token) {
        Token t = token == null ? null : state.tokens.get(token);
        long hours = data.getAsJsonObject("settings").get("tokenHours").getAsLong();
        if (t == null || System.currentTimeMillis() - t.issued > hours * 3600_000L) {
            return null;
        }
        return t.account;
    }

    private String issueToken(String account) {
        Token t = new Token();
        t.account = account;
        t.issued = System.currentTimeMillis();
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, t);
        return token;
    }

    // ---- accounts ----

    private Object getCode(Map<String, String> p) {
        String account = p.get("account");
        if (empty(account)) {
            return answer(4001, "account is empty");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(account, code);
        String mail = "2".equals(p.get("len")) ? "您的验证码是 " + code : "Your verification code is " + code;
        System.out.println("[stand-in server] to " + account + ": " + mail);
        return answer(200, "ok");
    }

    private Object register(Map<String, String> p) {
        String account = p.get("account");
        if (empty(account) || empty(p.get("password"))) {
            return answer(4001, "account or password is empty");
        }
        if (state.accounts.containsKey(account)) {
            return answer(4006, "account is already registered");
        }
        if (empty(p.get("vcode")) || !p.get("vcode").equals(state.codes.get(account))) {
            return answer(4005, "verification code is not correct");
        }
        state.codes.remove(account);
        Account a = new Account();
        a.password = p.get("password");
        a.info.put("1".equals(p.get("type")) ? "email" : "mobile", account);
        state.accounts.put(account, a);
        Map<String, Object> r = answer(200, "ok");
        r.put("data", issueToken(account));
        return r;
    }

    private Object login(Map<String, String> p) {
        Account a = state.accounts.get(p.get("account"));
        if (a == null) {
            return answer(4007, "account does not exist");
        }
        if (!a.password.equals(p.get("password"))) {
            return answer(4008, "password is not correct");
        }
        return answer(issueToken(p.get("account")));
    }

    private Object findPassword(Map<String, String> p) {
        String account = p.get("account");
        Account a = state.accounts.get(account);
        if (a == null) {
            return answer(4007, "account does not exist");
        }
        if (empty(p.get("vcode")) || !p.get("vcode").equals(state.codes.get(account))) {
            return answer(4005, "verification code is not correct");
        }
        if (empty(p.get("newPassword"))) {
            return answer(4001, "password is empty");
        }
        state.codes.remove(account);
        a.password = p.get("newPassword");
        return answer(200, "ok");
    }

    private Object userInfo(String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        return answer(state.accounts.get(account).info);
    }

    private Object modify(Map<String, String> p, String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        Map<String, String> info = state.accounts.get(account).info;
        for (String f : USER_FIELDS) {
            if (p.containsKey(f)) {
                info.put(f, p.get(f));
            }
        }
        return answer(200, "ok");
    }

    private Object bind(Map<String, String> p, String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        String serial = p.get("serialNumber");
        if (empty(serial)) {
            return answer(40013, "serial number is empty");
        }
        if (empty(p.get("password"))) {
            return answer(40014, "password is empty");
        }
        JsonObject s = serial(serial);
        if (s == null) {
            return answer(40015, "serial number does not exist");
        }
        if (!s.get("password").getAsString().equals(p.get("password"))) {
            return answer(40016, "password is not correct");
        }
        if (!data.getAsJsonObject("settings").getAsJsonArray("products").contains(s.get("productCode"))) {
            return answer(6001, "product does not exist");
        }
        if (state.bound.containsKey(serial)) {
            return answer(6002, "serial number is already bound");
        }
        state.bound.put(serial, account);
        return answer(200, "ok");
    }

    private Object serials(String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : state.bound.entrySet()) {
            if (e.getValue().equals(account)) {
                JsonObject s = serial(e.getKey());
                Map<String, String> m = new LinkedHashMap<>();
                m.put("productCode", s.get("productCode").getAsString());
                m.put("serialnumber", e.getKey());
                m.put("mcuid", "");
                m.put("config", "");
                m.put("productName", s.get("productName").getAsString());
                list.add(m);
            }
        }
        return answer(list);
    }

    private JsonObject serial(String serial) {
        for (JsonElement e : data.getAsJsonArray("serials")) {
            if (e.getAsJsonObject().get("serialnumber").getAsString().equals(serial)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- update check and feedback ----

    private Object checkUpdate(Map<String, String> p, String token) {
        if (token != null && accountOf(token) == null) {
            return answer(402, "please log in again");
        }
        if (empty(p.get("appId"))) {
            return answer(4001, "appId is empty");
        }
        JsonObject settings = data.getAsJsonObject("settings");
        Map<String, String> app = new LinkedHashMap<>();
        app.put("versions", settings.get("latestVersion").getAsString());
        app.put("path", settings.get("apkPath").getAsString());
        app.put("upgradeDesc", settings.get("upgradeDesc").getAsString());
        app.put("upgradeDescEn", settings.get("upgradeDescEn").getAsString());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("app", app);
        return answer(d);
    }

    private static void multipart(byte[] body, String sep, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(sep);
        while (at >= 0 && !all.startsWith(sep + "--", at)) {
            int head = at + sep.length() + 2;
            int bodyAt = all.indexOf("\r\n\r\n", head) + 4;
            int next = all.indexOf("\r\n" + sep, bodyAt);
            String headers = new String(all.substring(head, bodyAt).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] part = Arrays.copyOfRange(body, bodyAt, next);
            if (file.find()) {
                files.put(new File(file.group(1)).getName(), part);
            } else if (name.find()) {
                fields.put(name.group(1), new String(part, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    /** Stores one feedback, its fields and files, in feedback/N/. */
    private Object feedback(Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        if (empty(fields.get("problemDescription"))) {
            return answer(4001, "problem description is empty");
        }
        File d = new File(dir, "feedback/" + (++state.feedbacks));
        d.mkdirs();
        Files.write(new File(d, "fields.json").toPath(), gson.toJson(fields).getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            Files.write(new File(d, f.getKey()).toPath(), f.getValue());
        }
        return answer(200, "ok");
    }

    // ---- VIN decode ----

    private Object vin(String vin) {
        vin = vin == null ? "" : vin.trim().toUpperCase();
        String make = null;
        String year = null;
        if (vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            JsonObject wmi = data.getAsJsonObject("wmi");
            make = wmi.has(vin.substring(0, 3)) ? wmi.get(vin.substring(0, 3)).getAsString()
                    : wmi.has(vin.substring(0, 2)) ? wmi.get(vin.substring(0, 2)).getAsString() : null;
            JsonElement y = data.getAsJsonObject("year").get(vin.substring(9, 10));
            year = y == null ? null : y.getAsString();
        }
        Map<String, Object> a;
        if (make == null || year == null) {
            a = answer(4009, "VIN cannot be decoded");
            a.put("recall", new ArrayList<>());
            a.put("serviceBulletins", new ArrayList<>());
            return a;
        }
        List<Map<String, String>> info = new ArrayList<>();
        addRow(info, "Make", make);
        addRow(info, "Model Year", year);
        addRow(info, "World Manufacturer Identifier", vin.substring(0, 3));
        JsonElement country = data.getAsJsonObject("country").get(vin.substring(0, 1));
        addRow(info, "Plant Country", country == null ? "" : country.getAsString());
        addRow(info, "Vehicle Descriptor", vin.substring(3, 8));
        addRow(info, "Check Digit", vin.substring(8, 9));
        addRow(info, "Plant Code", vin.substring(10, 11));
        addRow(info, "Serial Number", vin.substring(11));
        a = answer(200, "ok");
        a.put("vininfo", info);
        a.put("recall", byMake("recalls", make));
        a.put("serviceBulletins", byMake("bulletins", make));
        return a;
    }

    private static void addRow(List<Map<String, String>> info, String label, String value) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("label", label);
        row.put("value", value);
        info.add(row);
    }

    private JsonElement byMake(String table, String make) {
        JsonElement e = data.getAsJsonObject(table).get(make);
        return e == null ? new JsonArray() : e;
    }

    // ---- car reports ----

    private Object addReport(Map<String, String> p, String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        String vin = p.get("vinCode");
        if (empty(vin) || "null".equals(vin)) {
            return answer(4001, "vinCode is empty");
        }
        Map<String, String> r = new LinkedHashMap<>(p);
        r.remove("langCode");
        r.put("id", String.valueOf(state.reports.size() + 1));
        r.put("account", account);
        state.reports.add(r);
        return answer("");
    }

    private Object reports(String token) {
        String account = accountOf(token);
        if (account == null) {
            // the app reads the list in any answer (HistorReportAdapter): no account, no reports
            Map<String, Object> a = answer(402, "please log in again");
            a.put("data", new ArrayList<>());
            return a;
        }
        Map<String, Map<String, Object>> byVin = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> lists = new HashMap<>();
        for (int i = state.reports.size() - 1; i >= 0; i--) {
            Map<String, String> r = state.reports.get(i);
            if (!account.equals(r.get("account"))) {
                continue;
            }
            String vin = r.get("vinCode");
            if (!byVin.containsKey(vin)) {
                Map<String, Object> car = new LinkedHashMap<>();
                car.put("vinCode", vin);
                car.put("brand", r.get("brand"));
                lists.put(vin, new ArrayList<>());
                car.put("reportlist", lists.get(vin));
                byVin.put(vin, car);
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("date", r.get("uploadtime"));
            item.put("id", r.get("id"));
            lists.get(vin).add(item);
        }
        return answer(new ArrayList<>(byVin.values()));
    }

    private Object report(String id, String token) {
        String account = accountOf(token);
        if (account == null) {
            return answer(402, "please log in again");
        }
        for (Map<String, String> r : state.reports) {
            if (r.get("id").equals(id) && account.equals(r.get("account"))) {
                Map<String, String> d = new LinkedHashMap<>(r);
                d.remove("account");
                return answer(d);
            }
        }
        return answer(4004, "report does not exist");
    }
}
