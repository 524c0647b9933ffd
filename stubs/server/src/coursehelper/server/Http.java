// Replacement of the app's server: request parsing (query, form, multipart) and responses (JSON, files with Range).
package coursehelper.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {
    }

    /** An uploaded file part. */
    static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /** A parsed request: method, path (no leading slash), merged parameters and file parts in order. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, trimmed; "" when missing. */
        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).replace("+", ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int num() {
            int n = i("num", 10);
            return n <= 0 ? 10 : n;
        }

        int page() {
            int p = i("page", 1);
            return p < 1 ? 1 : p;
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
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
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = group(head, "name=\"([^\"]*)\"");
            String filename = group(head, "filename=\"([^\"]*)\"");
            String type = group(head, "(?i)content-type:\\s*([^\\r\\n;]+)");
            String lt = type == null ? "" : type.toLowerCase(Locale.ROOT);
            boolean text = type == null || lt.startsWith("text/") || lt.contains("json")
                    || lt.contains("x-www-form-urlencoded");
            if (filename != null || !text) {
                r.files.add(new Upload(filename != null ? filename : name, type, data));
            } else if (name != null) {
                String v = new String(data, StandardCharsets.UTF_8);
                if (lt.contains("json") && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = Json.unquote(v);
                }
                r.params.put(name, v);
            }
            pos = next;
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }

    static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves bytes with Content-Length, Accept-Ranges, HEAD and a single Range (206 / 416). */
    static void file(HttpExchange ex, String name, byte[] data) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            text(ex, 405, "text/plain", "method not allowed");
            return;
        }
        long len = data.length;
        long from = 0;
        long to = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ab = range.substring(6).trim().split("-", 2);
            try {
                if (ab[0].isEmpty()) {
                    from = Math.max(0, len - Long.parseLong(ab[1]));
                } else {
                    from = Long.parseLong(ab[0]);
                    if (ab.length > 1 && !ab[1].isEmpty()) {
                        to = Math.min(to, Long.parseLong(ab[1]));
                    }
                }
                status = 206;
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (status == 206 && (from >= len || from > to)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
        }
        int count = (int) (to - from + 1);
        if (status == 206) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] part = new byte[Math.max(0, count)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Type", mime(name));
        boolean head = "HEAD".equals(method);
        ex.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
        ex.sendResponseHeaders(status, head || part.length == 0 ? -1 : part.length);
        if (!head && part.length > 0) {
            ex.getResponseBody().write(part);
        }
        ex.close();
    }

    static String ext(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String mime(String name) {
        String e = ext(name);
        if (e.equals("pdf")) return "application/pdf";
        if (e.equals("png")) return "image/png";
        if (e.equals("jpg") || e.equals("jpeg")) return "image/jpeg";
        if (e.equals("gif")) return "image/gif";
        if (e.equals("zip")) return "application/zip";
        if (e.equals("txt")) return "text/plain; charset=utf-8";
        if (e.equals("mp4")) return "video/mp4";
        if (e.equals("apk")) return "application/vnd.android.package-archive";
        if (e.equals("docx")) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (e.equals("xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        return "application/octet-stream";
    }
}
