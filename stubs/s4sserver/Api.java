/*
 * Stand-in for the app's backend, which can't be had: the dispatcher of the server stand-in. Every
 * endpoint is a POST of a JSON body (or a multipart upload) whose path maps to one handler; the
 * handler's result goes back in the envelope {"code":0,"msg":…,"message":…,"data":…}, a Fail as a
 * non-zero code with its message. GET /pic/<name> serves the images the state holds.
 */
package s4sserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

final class Api implements HttpHandler {

    interface Handler {
        JsonElement handle(Req r);
    }

    /** A request the state can't serve: its code (non-zero) and message go back to the app. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int BAD_INPUT = 1, NOT_LOGGED_IN = 2, NOT_FOUND = 3, NOT_ALLOWED = 4;

    final Store db;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store db) {
        this.db = db;
    }

    /** Registers a path, given with or without its leading "/" as the app's service names it. */
    void on(String path, Handler handler) {
        routes.put(path.replaceFirst("^/+", ""), handler);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] in = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("pic/")) {
            byte[] image = db.images.get(path.substring(4));
            send(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
            return;
        }
        JsonObject reply = new JsonObject();
        int code = 0;
        String msg = "ok";
        JsonElement data = null;
        try {
            // a path ending in a parameter ("v2/shop/staff/17") falls back to its folder's handler
            Handler handler = routes.getOrDefault(path, routes.get(path.replaceFirst("[^/]*$", "")));
            if (handler == null) {
                throw new Fail(NOT_FOUND, "no endpoint " + path);
            }
            Req r = new Req(db, ex, in, reply, path);
            synchronized (db) {
                data = handler.handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            msg = String.valueOf(e);
            e.printStackTrace();
        }
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("message", msg);
        reply.add("data", data);
        System.out.println("POST /" + path + " -> " + code + (code == 0 ? "" : " " + msg));
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its body keys (the app sends every value as a string), its caller, its upload. */
    static final class Req {
        final Store db;
        final JsonObject body;
        /** The envelope being built, for the replies that carry a key beside data (avatar). */
        final JsonObject reply;
        /** The bytes of the multipart part "image", or null. */
        final byte[] image;
        /** "http://host:port/" as the app reached this server. */
        final String base;
        final String path;
        private final String cookie;

        Req(Store db, HttpExchange ex, byte[] in, JsonObject reply, String path) {
            this.db = db;
            this.path = path;
            this.reply = reply;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                body = new JsonObject();
                image = part(in, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
            } else {
                String text = new String(in, StandardCharsets.UTF_8).trim();
                JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
                if (parsed != null && !parsed.isJsonObject()) {
                    throw new Fail(BAD_INPUT, "the body is not a JSON object");
                }
                body = parsed == null ? new JsonObject() : parsed.getAsJsonObject();
                image = null;
            }
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }

        /** The content of the first part after the headers, up to the closing boundary. */
        private static byte[] part(byte[] in, String boundary) {
            String text = new String(in, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n");
            int end = text.indexOf("\r\n--" + boundary, start);
            if (start < 0 || end < 0 || !text.contains("name=\"image\"")) {
                throw new Fail(BAD_INPUT, "no image part");
            }
            return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }

        /** A key's text, or null when absent or empty. */
        String opt(String key) {
            JsonElement e = body.get(key);
            String s = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return s == null || s.isEmpty() ? null : s;
        }

        String str(String key) {
            String s = opt(key);
            if (s == null) {
                throw new Fail(BAD_INPUT, "missing " + key);
            }
            return s;
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(BAD_INPUT, key + " is not a number");
            }
        }

        int num(String key, int absent) {
            return opt(key) == null ? absent : num(key);
        }

        /** The page size the caller asks for ("num" or "count"), else 10. */
        int pageSize() {
            return num("num", num("count", 10));
        }

        LocalDate date(String key) {
            try {
                return LocalDate.parse(str(key).trim());
            } catch (DateTimeParseException e) {
                throw new Fail(BAD_INPUT, key + " is not a date (yyyy-MM-dd)");
            }
        }

        /** The logged-in user, by the access_token of the body or the cookie. */
        JsonObject user() {
            String token = opt("access_token");
            if (token == null && cookie != null) {
                token = cookie.replaceFirst(".*access_token=([^;]*).*", "$1");
            }
            Integer id = token == null ? null : db.tokens.get(token);
            if (id == null) {
                throw new Fail(NOT_LOGGED_IN, "please log in");
            }
            return db.get("users", id);
        }

        /** The record of the list with the id of the key, which must be of the shop "sid". */
        JsonObject ofShop(String list, String key) {
            JsonObject o = db.get(list, num(key));
            if (Store.i(o, "ShopId") != sid()) {
                throw new Fail(NOT_FOUND, "no " + list + " " + num(key) + " in this shop");
            }
            return o;
        }

        /** The shop named by "sid", where the caller must be staff. */
        int sid() {
            int sid = num("sid");
            db.staffOf(user(), sid);
            return sid;
        }
    }
}
