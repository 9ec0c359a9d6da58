/*
 * Stand-in for the app's HTTP API server (the host behind ApiUrls), which can't be had here.
 * It listens on 127.0.0.1 and answers each API path from JSON data in the app's envelope
 * ({"code", "message", "data"}), and prints each request it gets (method, path, parameters).
 *
 * Data: every classpath file backend/*.json (src/main/resources/backend, one file per area) is
 * one JSON object keyed by API path without the leading slash, e.g. "bux_v1/room/buxRoomTabs",
 * whose value is the whole envelope sent back. A key "path?name=value" answers the requests of
 * that path carrying that parameter, before the plain "path". A path with no data gets HTTP 404
 * with {"code":404,...}. A test adds or replaces answers with put/load. "{backend}/" in the data
 * stands for the stand-in's own address, so the data can point at files it serves: a path with
 * no JSON answer whose file is on the classpath under backend/files/ (e.g. "files/app/update.apk")
 * is sent as it is, from the file host stand-in it redirects to (FileHostStandIn).
 *
 * Run: java backend.BackendStandIn [port [data.json ...]]; the port defaults to that of the
 * setting mt.base_url (the app's base URL, default http://127.0.0.1:8480/).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    private static final Pattern FORM_FIELD = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final Map<String, JsonElement> answers = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The files uploaded, by key. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;
    private FileHostStandIn files;

    /** Serves the shipped data on the given port of 127.0.0.1 (0: any free port). */
    public BackendStandIn(int port) throws IOException {
        loadShipped();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/upload", this::upload);
    }

    public BackendStandIn start() {
        files = new FileHostStandIn();
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (files != null) {
            files.stop();
        }
    }

    /** The base URL to hand to the app, e.g. http://127.0.0.1:8480/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers path (e.g. "bux_v1/room/buxRoomTabs", or "path?name=value") with this envelope. */
    public void put(String path, String envelopeJson) {
        answers.put(path, JsonParser.parseString(envelopeJson));
    }

    /** Adds every path of a JSON object keyed by path. */
    public void load(String json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            answers.put(e.getKey(), e.getValue());
        }
    }

    /** The requests received so far, as printed. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void loadShipped() throws IOException {
        Enumeration<URL> dirs = BackendStandIn.class.getClassLoader().getResources("backend");
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if ("file".equals(dir.getProtocol())) {
                File[] files = new File(URI.create(dir.toString())).listFiles((d, name) -> name.endsWith(".json"));
                for (File f : files == null ? new File[0] : files) {
                    load(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                }
            } else if ("jar".equals(dir.getProtocol())) {
                JarFile jar = ((JarURLConnection) dir.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().startsWith("backend/") && entry.getName().endsWith(".json")) {
                        load(read(jar.getInputStream(entry)));
                    }
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = read(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        record(exchange.getRequestMethod() + " " + path + " " + params);

        JsonElement answer = null;
        for (Map.Entry<String, String> p : params.entrySet()) {
            answer = answers.get(path + "?" + p.getKey() + "=" + p.getValue());
            if (answer != null) {
                break;
            }
        }
        int status = 200;
        if (answer == null) {
            answer = answers.get(path);
        }
        InputStream file = answer == null && path.startsWith("files/")
                ? BackendStandIn.class.getClassLoader().getResourceAsStream("backend/" + path) : null;
        if (file != null) {
            file.close();
            exchange.getResponseHeaders().set("Location", files.url() + exchange.getRequestURI().getRawPath().substring(1));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        if (answer == null) {
            status = 404;
            JsonObject missing = new JsonObject();
            missing.addProperty("code", 404);
            missing.addProperty("message", "no data for " + path);
            answer = missing;
        }
        send(exchange, status, "application/json; charset=utf-8",
                answer.toString().replace("{backend}/", url()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The upload host (UploadManager posts each file as multipart: token, key, file): keeps the file
     * under its key and serves it from then on at this address plus the key, which the answer gives.
     */
    private void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readBytes(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        String file = null;
        for (String part : body.split("--" + type.replaceFirst(".*boundary=", ""))) {
            int content = part.indexOf("\r\n\r\n");
            Matcher name = FORM_FIELD.matcher(part);
            if (content < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(content + 4, Math.max(content + 4, part.length() - 2));
            if (name.group(3) != null) {
                file = value;
            }
            fields.put(name.group(1), name.group(3) != null ? name.group(3)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        record(exchange.getRequestMethod() + " upload " + fields);
        String key = fields.getOrDefault("key", "");
        JsonObject answer = new JsonObject();
        int status = 200;
        if (file == null || key.isEmpty() || key.contains("..") || fields.getOrDefault("token", "").isEmpty()) {
            status = 400;
            answer.addProperty("code", 400);
            answer.addProperty("message", "file, token and key are needed");
        } else {
            if (uploads.put(key, file.getBytes(StandardCharsets.ISO_8859_1)) == null) {
                server.createContext("/" + key, this::uploaded);
            }
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.addProperty("url", url() + key);
            answer.addProperty("code", 200);
            answer.addProperty("message", "ok");
            answer.add("data", data);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A file uploaded before, at its key. */
    private void uploaded(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        record(exchange.getRequestMethod() + " " + path + " {}");
        byte[] bytes = uploads.get(path);
        String type = bytes == null ? null : URLConnection.guessContentTypeFromName(path);
        send(exchange, bytes == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                bytes == null ? new byte[0] : bytes);
    }

    /** Keeps a request and prints it (method, path, parameters). */
    private void record(String line) {
        requests.add(line);
        System.out.println("[backend] " + line);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.merge(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + "," + b);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("mt.base_url", "http://127.0.0.1:8480/")).getPort();
        BackendStandIn backend = new BackendStandIn(port);
        for (int i = 1; i < args.length; i++) {
            backend.load(new String(Files.readAllBytes(Paths.get(args[i])), StandardCharsets.UTF_8));
        }
        backend.start();
        System.out.println("backend stand-in on " + backend.url());
    }
}
