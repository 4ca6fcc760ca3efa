// Stand-in for the app's API server: in-memory HTTP server on 127.0.0.1 for /v1/, the Qiniu form upload, pictures, update package, AMap cloud table.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The update package offered by /v1/sys/cliversion: an empty zip archive. */
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;

    private ApiServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        api = new Api(store, http.getAddress().getPort());
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port (see port()). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The reports received so far, each "type/id" (also printed as the report log line). */
    public List<String> reports() {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (String[] r : store.reports) {
                list.add(r[0] + "/" + r[1]);
            }
            return list;
        }
    }

    /** The last verification code "sent" to the phone (also printed as the SMS log line), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** The rows written to the AMap cloud table so far, each as its JSON text. */
    public List<String> tableRows() {
        synchronized (store) {
            List<String> rows = new ArrayList<>();
            for (JsonObject row : store.tableRows) {
                rows.add(row.toString());
            }
            return rows;
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/v1/")) {
                apiCall(ex, method, path, body);
            } else if (path.startsWith("/pics/") && ("GET".equals(method) || "HEAD".equals(method))) {
                Store.Blob blob;
                synchronized (store) {
                    blob = store.files.get(path.substring("/pics/".length()));
                }
                if (blob == null && path.matches("/pics/anonymous_icon_\\d+\\.png")) {
                    blob = store.anonymousIcon;
                }
                if (blob == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, blob.type, blob.data);
                }
            } else if (path.equals("/files/heyo.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", APK);
            } else if (path.equals("/datamanage/data/create") && "POST".equals(method)) {
                tableCreate(ex, body);
            } else if ((path.isEmpty() || path.equals("/")) && "POST".equals(method)) {
                upload(ex, body);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            System.out.println("[server] " + method + " " + path + " failed: " + t);
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** Every app path answers HTTP 200 with {"error": null or {Code, Message, Detail}, "data": ...}. */
    private void apiCall(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Api.Call c = new Api.Call();
        c.method = method;
        c.path = path;
        c.token = sessionToken(ex.getRequestHeaders().getFirst("Cookie"));
        c.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        Map<String, Object> envelope = new LinkedHashMap<>();
        synchronized (store) {
            try {
                // JSON comes as text/plain; charset=utf-8, so the content type is not looked at.
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                if (!json.isJsonObject()) {
                    throw new Api.Fail(400, "a JSON object is expected");
                }
                c.body = json.getAsJsonObject();
                Object data = api.handle(c);
                envelope.put("error", null);
                envelope.put("data", data);
            } catch (JsonParseException e) {
                envelope.put("error", Api.error(new Api.Fail(400, "bad JSON")));
                envelope.put("data", null);
            } catch (Api.Fail f) {
                envelope.put("error", Api.error(f));
                envelope.put("data", f.data);
            }
        }
        if (c.setCookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", c.setCookie);
        }
        Object error = envelope.get("error");
        System.out.println("[api] " + method + " " + path + (error == null ? " ok" : " error " + GSON.toJson(error))
                + (c.setCookie != null ? " (cookie set)" : ""));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The session cookie's value; the client sends back the whole Set-Cookie text, attributes and all. */
    static String sessionToken(String header) {
        if (header == null) {
            return null;
        }
        String first = null;
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (name.equals(Api.COOKIE)) {
                return value;
            }
            if (first == null) {
                first = value;
            }
        }
        return first;
    }

    /** Qiniu's form upload: multipart POST to the upload host's root with key, token, file and optional crc32. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Part> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Part file = parts.get("file");
        String key = parts.containsKey("key") ? parts.get("key").text() : null;
        String token = parts.containsKey("token") ? parts.get("token").text() : "";
        int status;
        Map<String, Object> answer;
        synchronized (store) {
            Long deadline = store.uploadTokens.get(token);
            // Only tokens already recorded in store.uploadTokens with a deadline that has not
            // passed are accepted here. Qiniu instead checks the token's signature against the
            // account's secret key and enforces its put policy, such as the scope that limits the
            // bucket and key.
            if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
                status = 401;
                answer = Api.map("error", "bad token");
            } else if (file == null) {
                status = 400;
                answer = Api.map("error", "file not specified");
            } else if (parts.containsKey("crc32") && !parts.get("crc32").text().equals(String.valueOf(crc32(file.data)))) {
                status = 406;
                answer = Api.map("error", "crc32 not match");
            } else {
                String hash = etag(file.data);
                if (key == null) {
                    key = hash;
                }
                Store.Blob blob = new Store.Blob();
                blob.data = file.data;
                blob.type = file.type == null || file.type.equals("application/octet-stream") ? guessType(key, file.data) : file.type;
                store.files.put(key, blob);
                status = 200;
                answer = Api.map("key", key, "hash", hash);
            }
        }
        System.out.println("[upload] " + (status == 200 ? "stored " + key : "refused " + answer.get("error")));
        // The SDK counts a reply as its server's only when it carries a request id.
        setExactHeader(ex.getResponseHeaders(), "X-Reqid", store.randomHex(8));
        send(ex, status, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The AMap cloud-table write: form fields key, tableid and data (a JSON object); the row is stored. */
    private void tableCreate(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            for (Map.Entry<String, Part> e : multipart(type, body).entrySet()) {
                form.put(e.getKey(), e.getValue().text());
            }
        } else {
            form.putAll(urlForm(new String(body, StandardCharsets.UTF_8)));
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            form.putAll(urlForm(ex.getRequestURI().getRawQuery()));
        }
        Map<String, Object> answer;
        synchronized (store) {
            JsonObject row;
            try {
                row = JsonParser.parseString(form.getOrDefault("data", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                row = null;
            }
            if (row == null) {
                answer = Api.map("status", 0, "info", "INVALID_PARAMS");
            } else {
                String id = String.valueOf(store.tableRows.size() + 1);
                row.addProperty("_id", id);
                // This stub accepts any key and only copies it into the row as _key. AMap refuses
                // a request whose key is not valid.
                row.addProperty("_key", form.getOrDefault("key", ""));
                row.addProperty("_tableid", form.getOrDefault("tableid", ""));
                row.addProperty("_createtime", System.currentTimeMillis() / 1000);
                store.tableRows.add(row);
                answer = Api.map("status", 1, "info", "OK", "_id", id);
            }
        }
        System.out.println("[table] " + answer.get("info") + " " + form.get("data"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> urlForm(String text) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern FIELD_NAME = Pattern.compile("(?i)[;\\s]name=(?:\"([^\"]*)\"|([^;\\s]*))");

    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String name = null;
            Part part = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                Matcher m = FIELD_NAME.matcher(line);
                if (lower.startsWith("content-disposition:") && m.find()) {
                    name = m.group(1) != null ? m.group(1) : m.group(2);
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring("content-type:".length()).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = new byte[Math.max(0, dataEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /** Qiniu's etag: SHA-1 of the data (of the blocks' SHA-1s above 4 MB), prefixed and url-safe Base64. */
    private static String etag(byte[] data) {
        int block = 4 * 1024 * 1024;
        byte[] out;
        if (data.length <= block) {
            out = concat(new byte[]{0x16}, Store.digest("SHA-1", data));
        } else {
            ByteArrayOutputStream sums = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                byte[] chunk = new byte[Math.min(block, data.length - i)];
                System.arraycopy(data, i, chunk, 0, chunk.length);
                byte[] sum = Store.digest("SHA-1", chunk);
                sums.write(sum, 0, sum.length);
            }
            out = concat(new byte[]{(byte) 0x96}, Store.digest("SHA-1", sums.toByteArray()));
        }
        return Base64.getUrlEncoder().encodeToString(out);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * The JDK server writes header names as "X-reqid", while the SDK looks for "X-Reqid" exactly: the name goes into
     * the headers' map as it is (a map not open to reflection, so through Unsafe).
     */
    private static void setExactHeader(Headers headers, String name, String value) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Object offset = unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, Headers.class.getDeclaredField("map"));
            @SuppressWarnings("unchecked")
            Map<String, List<String>> map = (Map<String, List<String>>) unsafeClass.getMethod("getObject", Object.class, long.class)
                    .invoke(unsafe, headers, offset);
            map.put(name, Collections.singletonList(value));
        } catch (ReflectiveOperationException e) {
            headers.set(name, value);
        }
    }

    private static String guessType(String key, byte[] data) {
        String type = URLConnection.guessContentTypeFromName(key);
        if (type == null) {
            try {
                type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
            } catch (IOException e) {
                type = null;
            }
        }
        return type == null ? "application/octet-stream" : type;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }
}
