// Stand-in for the app's content server: a small HTTP server on 127.0.0.1 that answers the app's requests from an in-memory store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's hosts (stubs/server/hosts) all resolve to 127.0.0.1, so this one server on port 80
 * answers for all of them; it routes by path alone, and a handler can look at {@link Request#host}.
 *
 * <p>Adding an endpoint: write a {@link Handler} and register it under its path with
 * {@link #handle(String, Handler)}, in the register() method of the class for that part of the
 * app (see {@link UserApi}), and call that register() from the static block below. A handler
 * returns the value of "data" (anything Gson can write: a JsonObject, a Map, a List, a bean);
 * the server wraps it as {"status":"ok","data":...}. Throwing {@link Fail} answers
 * {"status":"faild","msg":...}. Returning a {@link Raw} sends those bytes as they are
 * (for files, pages or answers outside the envelope). A path with no handler is a 404.
 * A path registered with a trailing "/*" (e.g. "/PMReader/amfphp/services/root/*") answers every
 * path below it that has no handler of its own; the longest such prefix wins, and the handler reads
 * the rest from {@link Request#path}.
 */
public final class ContentServer {
    /** One endpoint. Runs with the store's lock held, one request at a time. */
    public interface Handler {
        Object handle(Request request, Store store) throws Exception;
    }

    /** Thrown by a handler to answer {"status":"faild"}. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String message) {
            super(message);
        }
    }

    /** An answer sent as it is, outside the envelope. */
    public record Raw(int code, String contentType, byte[] body) {
        public static Raw text(String contentType, String body) {
            return new Raw(200, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request: its path and host, and its parameters (query string and url-encoded form together). */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        /** The file parts of a multipart request, by part name. */
        private final Map<String, byte[]> files;

        Request(String method, String host, String path, Map<String, String> params, Map<String, byte[]> files) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.files = files;
        }

        /** The bytes of a multipart file part, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }

        /** A field as sent (e.g. devtype), or null. */
        public String plain(String name) {
            return params.get(name);
        }

        /** A DES-encrypted field decoded with the caller's key; null when absent; Fail when it does not decode. */
        public String des(String name, String key) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return null;
            }
            String plain = DesCodec.decrypt(v, key);
            if (plain == null) {
                throw new Fail("field " + name + " does not decode");
            }
            return plain;
        }

        /** As {@link #des}, but the field must be there and not empty. */
        public String needDes(String name, String key) {
            String plain = des(name, key);
            if (plain == null || plain.isEmpty()) {
                throw new Fail("field " + name + " missing");
            }
            return plain;
        }
    }

    /** Answers on this path tell start() that the port is held by a running instance of this server. */
    private static final String ALIVE_PATH = "/__contentserver";
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static HttpServer server;
    private static volatile Store store;
    /** Requests being answered, and when the last answer went out. */
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static volatile long lastAnswer;

    static {
        TagApi.register();
        UserApi.register();
        UpdateApi.register();
        AdApi.register();
        PayApi.register();
        HelpApi.register();
        StoreApi.register();
        ShelfApi.register();
        ReadApi.register();
        FengApi.register();
        ArticleApi.register();
        MoneyApi.register();
        CoinsApi.register();
        VipApi.register();
    }

    private ContentServer() {
    }

    /**
     * Registers (or replaces) the handler for a path such as "/ebookreader/fyhtag/set", or for every
     * path below a prefix when the path ends in "/*".
     */
    public static void handle(String path, Handler handler) {
        HANDLERS.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    public static int port() {
        return Integer.getInteger("fyh.server.port", 80);
    }

    /** The store of the instance running in this JVM (loaded on first use). */
    public static synchronized Store store() {
        if (store == null) {
            reset();
        }
        return store;
    }

    /** Throws away what the store holds and loads the seed file again. */
    public static synchronized void reset() {
        String file = System.getProperty("fyh.server.seed", "stubs/server/seed.json");
        try {
            store = Store.load(Paths.get(file));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + Paths.get(file).toAbsolutePath(), e);
        }
    }

    /**
     * Starts the server on 127.0.0.1 and the port of {@code fyh.server.port} (default 80). Calling
     * it again does nothing; if another running instance of this server holds the port, it returns
     * quietly. Its threads are daemon threads.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        store();
        int port = port();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (BindException e) {
            if (isRunningAt(port)) {
                return;
            }
            throw new IllegalStateException("port " + port + " is taken by something other than the content server", e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", ContentServer::serve);
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it,
        // so start it from a daemon thread.
        Thread starter = new Thread(s::start, "content-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("content server on 127.0.0.1:" + port());
        new CountDownLatch(1).await();
    }

    private static boolean isRunningAt(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + ALIVE_PATH)
                    .openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200
                        && new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("ContentServer");
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The time now, as the server writes it in its records (createtime, paytime). */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Whether no request is being answered and none was answered in the last given milliseconds. */
    public static boolean quietFor(long millis) {
        return BUSY.get() == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    private static void serve(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (ALIVE_PATH.equals(path)) {
                send(ex, 200, "text/plain; charset=utf-8", "ContentServer".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = HANDLERS.get(path);
            if (h == null) {
                h = prefixHandler(path);
            }
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            Request req = new Request(ex.getRequestMethod(), host, path, params, files);

            Object answer;
            Store st = store();
            try {
                synchronized (st) {
                    answer = h.handle(req, st);
                }
            } catch (Fail f) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "faild");
                o.addProperty("msg", f.getMessage());
                sendJson(ex, GSON.toJson(o));
                return;
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            if (answer instanceof Raw raw && raw.code() == 200 && range != null && range.matches("bytes=\\d+-\\d*")) {
                // a part of a file, as a download manager asks for it first to learn the whole length
                int total = raw.body().length;
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                String end = range.substring(range.indexOf('-') + 1);
                int to = Math.min(end.isEmpty() ? total - 1 : Integer.parseInt(end), total - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
                send(ex, 206, raw.contentType(), java.util.Arrays.copyOfRange(raw.body(), from, Math.max(from, to + 1)));
            } else if (answer instanceof Raw raw) {
                send(ex, raw.code(), raw.contentType(), raw.body());
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("status", "ok");
                o.add("data", GSON.toJsonTree(answer));
                sendJson(ex, GSON.toJson(o));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastAnswer = System.currentTimeMillis();
            BUSY.decrementAndGet();
        }
    }

    /** The handler of the longest "/*" prefix the path lies below, or null. */
    private static Handler prefixHandler(String path) {
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : HANDLERS.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))
                    && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
