// Replacement of the app's server: the in-memory store (tables of rows, id sequences, served files, tokens).
package coursehelper.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Db {
    /** One stored record, keyed by field name. */
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String key) {
            Object v = get(key);
            return v == null ? "" : v.toString();
        }

        long l(String key) {
            Object v = get(key);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return Long.parseLong(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String key) {
            return (int) l(key);
        }

        @SuppressWarnings("unchecked")
        List<String> list(String key) {
            Object v = get(key);
            if (v == null) {
                v = new ArrayList<String>();
                put(key, v);
            }
            return (List<String>) v;
        }
    }

    /** A token pair. */
    static final class Token {
        String access;
        String refresh;
        String userId;
        long issuedMs;
    }

    final Map<String, LinkedHashMap<String, Row>> tables = new HashMap<>();
    private final Map<String, Integer> mSeq = new HashMap<>();
    /** Served files by path under files/ (e.g. "res/3/courseware_3.pdf"). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Tag vocabulary in insertion order; a tag's id is its position + 1. */
    final LinkedHashSet<String> tags = new LinkedHashSet<>();
    final Map<String, Token> byAccess = new HashMap<>();
    final Map<String, Token> byRefresh = new HashMap<>();
    final String base;

    Db(String base) {
        this.base = base;
    }

    private LinkedHashMap<String, Row> table(String kind) {
        LinkedHashMap<String, Row> t = tables.get(kind);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(kind, t);
        }
        return t;
    }

    String nextId(String kind) {
        Integer n = mSeq.get(kind);
        n = n == null ? 1 : n + 1;
        mSeq.put(kind, n);
        return String.valueOf(n);
    }

    /** Adds a row from key/value pairs; an "id" is assigned from the kind's sequence unless given. */
    Row add(String kind, Object... kv) {
        Row r = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        if (!r.containsKey("id")) {
            r.put("id", nextId(kind));
        } else {
            r.put("id", r.s("id"));
        }
        table(kind).put(r.s("id"), r);
        return r;
    }

    Row get(String kind, String id) {
        return id == null ? null : table(kind).get(id.trim());
    }

    List<Row> all(String kind) {
        return new ArrayList<>(table(kind).values());
    }

    /** Rows whose fields equal the given values (compared as strings). */
    List<Row> find(String kind, Object... kv) {
        List<Row> out = new ArrayList<>();
        for (Row r : table(kind).values()) {
            boolean ok = true;
            for (int i = 0; i + 1 < kv.length && ok; i += 2) {
                ok = r.s((String) kv[i]).equals(String.valueOf(kv[i + 1]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    Row first(String kind, Object... kv) {
        List<Row> l = find(kind, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    int count(String kind, Object... kv) {
        return find(kind, kv).size();
    }

    void remove(String kind, Row r) {
        if (r != null) {
            table(kind).remove(r.s("id"));
        }
    }

    /** Sorts newest first by the given numeric field, then by id descending. */
    static List<Row> newest(List<Row> rows, final String timeKey) {
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int c = Long.compare(b.l(timeKey), a.l(timeKey));
                return c != 0 ? c : Long.compare(b.l("id"), a.l("id"));
            }
        });
        return rows;
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    List<String> urls(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) {
            out.add(url(p));
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static LocalDate today() {
        return LocalDate.now(zone());
    }

    /** Parses yyyy-MM-dd, yyyy-M-d, yyyy年M月d日 and trailing text; null when no date is found. */
    static LocalDate date(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(s == null ? "" : s);
        if (!m.find()) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Unix seconds of a day's start plus an offset in seconds. */
    static long epoch(LocalDate d, long offset) {
        return d.atStartOfDay(zone()).toEpochSecond() + offset;
    }
}
