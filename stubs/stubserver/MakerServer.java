// Stand-in for the app's backend server (the HTTP API the app reaches under /MrMaker/ through
// api/ApiServer.java, the upload endpoint used by util.FileUploader, the image files it hands out
// and the web pages the app opens). Everything is kept in memory and is fresh on every start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the server. Run alone with the port as the only argument; it prints the base
 * URL ("http://127.0.0.1:PORT/MrMaker/") to hand to the app as the system property maker.server.
 */
public class MakerServer {

    static final String ROOT = "/MrMaker/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0])));
    }

    /**
     * Starts on 127.0.0.1 and the given port (0 picks a free one) with fresh state, and returns
     * the base URL.
     */
    public static synchronized String start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
        store = new Store(base);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext(ROOT, MakerServer::handle);
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            store = null;
        }
    }

    private static synchronized Store current() {
        if (store == null) {
            throw new IllegalStateException("the server is not running");
        }
        return store;
    }

    /** The last validation code made for this phone (the SMS it would have received), or null. */
    public static String lastValidateCode(String phone) {
        Store s = current();
        synchronized (s) {
            return s.lastCodes.get(phone);
        }
    }

    /**
     * Stands in for the payment gateway's notice that an order's charge was paid: an unpaid order
     * becomes "to be consumed" (state 2) with a consumption code.
     */
    public static void confirmPayment(String orderNo) {
        Store s = current();
        synchronized (s) {
            s.pay(orderNo);
        }
    }

    /** Stands in for the 15 minutes an unpaid order may wait: it becomes invalid (state 5). */
    public static void expireOrder(String orderNo) {
        Store s = current();
        synchronized (s) {
            s.expire(orderNo);
        }
    }

    /** Stands in for the shop checking the order's consumption code: state 2 becomes 3 (to be commented). */
    public static void consumeOrder(String orderNo) {
        Store s = current();
        synchronized (s) {
            s.consume(orderNo);
        }
    }

    /** The e-mails sent so far (shop/sendEnrollEmail.do), each as {to, file}. */
    public static List<String[]> sentEmails() {
        Store s = current();
        synchronized (s) {
            return new ArrayList<>(s.emails);
        }
    }

    private static void handle(HttpExchange ex) {
        Store s = store;
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Req req = new Req(ex);
            byte[] body;
            String type;
            int status = 200;
            synchronized (s) {
                if (path.startsWith("app/") || path.equals("article.html")) {
                    String html = Pages.page(s, path.substring(path.indexOf('/') + 1), req.params);
                    if (html == null) {
                        status = 404;
                        html = Pages.html("未找到", "<p>没有这个页面：" + Pages.esc(path) + "</p>");
                    }
                    body = html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=UTF-8";
                } else if (path.startsWith("picture/seed/") || path.startsWith("picture/file/")) {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    body = path.startsWith("picture/seed/") ? Pages.seedImage(name) : s.files.get(name);
                    type = path.startsWith("picture/seed/") ? "image/png" : s.fileTypes.get(name);
                    if (body == null) {
                        status = 404;
                        body = new byte[0];
                        type = "text/plain";
                    }
                } else {
                    JsonObject reply = new JsonObject();
                    try {
                        JsonElement data = s.call(path, req);
                        reply.addProperty("code", "0");
                        reply.addProperty("message", req.message);
                        reply.add("data", data);
                    } catch (Store.Fail f) {
                        reply.addProperty("code", f.code);
                        reply.addProperty("message", f.getMessage());
                        reply.add("data", null);
                        status = f.code.equals("404") ? 404 : 200;
                    }
                    body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                    type = "application/json;charset=UTF-8";
                }
            }
            if (req.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.setCookie + "; Path=" + ROOT);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    /** One uploaded file of a multipart request. */
    static class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    /** One request: query, form or multipart fields (first value of each), files and cookies. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        final Map<String, String> cookies = new HashMap<>();
        final String ip;
        String message = "操作成功";
        String setCookie;

        Req(HttpExchange ex) throws IOException {
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.putIfAbsent(k, v);
            }
        }

        /**
         * Splits a multipart/form-data body. A part with a file name (or the bare part "file") is
         * a file; other parts are fields, where a JSON-typed part (Retrofit's @Part String through
         * the Gson converter) is unquoted.
         */
        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2;
                byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                Part part = new Part();
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                part.bytes = content;
                if (part.filename != null || "file".equals(part.name)) {
                    files.add(part);
                } else if (part.name != null) {
                    String v = new String(content, StandardCharsets.UTF_8);
                    if (part.type != null && part.type.contains("json") && v.startsWith("\"")) {
                        v = JsonParser.parseString(v).getAsString();
                    }
                    params.putIfAbsent(part.name, v);
                }
                pos = next;
            }
        }

        private static String attr(String line, String name) {
            int i = line.indexOf("; " + name + "=\"");
            if (i < 0) {
                return null;
            }
            int from = i + name.length() + 4;
            return line.substring(from, line.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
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
    }
}
