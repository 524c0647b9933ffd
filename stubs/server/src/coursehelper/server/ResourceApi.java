// Replacement of the app's server: the v1/jc/resource routes (textbook tree, resources, scores, favourites, downloads).
package coursehelper.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ResourceApi {
    private final Db db;
    private final Beans beans;

    ResourceApi(Server s) {
        db = s.db;
        beans = s.beans;
        s.on("resource/getNodes", 'L', (q, u) -> {
            boolean grades = !q.s("bb").isEmpty();
            List<Object> out = new ArrayList<>();
            for (Db.Row v : db.all(grades ? "tgrade" : "version")) {
                if (same(q, v, "xd") && same(q, v, "xk") && (!grades || same(q, v, "bb"))) {
                    out.add(Beans.map("id", v.s("id"), "code", v.s("code"), "name", v.s("name")));
                }
            }
            return Server.ok(out);
        });
        s.on("resource/getUnit", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row n : db.find("node", "fid", "0")) {
                if (same(q, n, "xd") && same(q, n, "xk") && same(q, n, "bb") && same(q, n, "nj")) {
                    List<Object> child = new ArrayList<>();
                    for (Db.Row c : db.find("node", "fid", n.s("id"))) {
                        child.add(Beans.map("id", c.s("id"), "fid", c.s("fid"), "name", c.s("name"), "child", null));
                    }
                    out.add(Beans.map("id", n.s("id"), "fid", "0", "name", n.s("name"), "child", child));
                }
            }
            return Server.ok(out);
        });
        s.on("resource/getResourceType", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row t : db.all("rtype")) {
                out.add(Beans.map("id", t.s("id"), "name", t.s("name")));
            }
            return Server.ok(out);
        });
        s.on("resource/getResourceList", 'L', (q, u) -> {
            String type = q.s("type").equals("0") ? "" : q.s("type");
            String nid = q.s("nid");
            List<Db.Row> hits = new ArrayList<>();
            for (Db.Row r : db.all("resource")) {
                Db.Row node = db.get("node", r.s("node_id"));
                boolean inNode = nid.isEmpty() || r.s("node_id").equals(nid) || node != null && node.s("fid").equals(nid);
                if (inNode && same(q, r, "xd") && same(q, r, "xk") && same(q, r, "bb") && same(q, r, "nj")
                        && (type.isEmpty() || type.equals(r.s("type_id")))) {
                    hits.add(r);
                }
            }
            return Server.page(list(Db.newest(hits, "time"), u), q);
        });
        s.on("resource/searchResource", 'L', (q, u) -> {
            String key = q.s("keyword").toLowerCase(Locale.ROOT);
            List<Db.Row> hits = new ArrayList<>();
            for (Db.Row r : db.all("resource")) {
                String text = (r.s("title") + "\n" + r.s("summery")).toLowerCase(Locale.ROOT);
                if (text.contains(key) && same(q, r, "xd") && same(q, r, "xk") && same(q, r, "bb")) {
                    hits.add(r);
                }
            }
            Db.newest(hits, "time");
            return Server.ok(list(hits.size() > 100 ? hits.subList(0, 100) : hits, u));
        });
        s.on("resource/getResourceInfo", 'O', (q, u) -> {
            Db.Row r = db.get("resource", q.s("id"));
            if (r == null) {
                return Server.fail("资源不存在");
            }
            if (!q.s("time").isEmpty()) {
                r.put("view_count", r.l("view_count") + 1);
            }
            return Server.ok(beans.resource(r, u.s("id")));
        });
        s.on("resource/scoreResource", 'R', (q, u) -> {
            Db.Row r = db.get("resource", q.s("id"));
            if (r == null) {
                return Server.fail("资源不存在");
            }
            if (db.first("score", "kind", "resource", "target", r.s("id"), "user", u.s("id")) != null) {
                return Server.fail("已评分");
            }
            int score = Math.max(1, Math.min(10, q.i("score", 10)));
            db.add("score", "kind", "resource", "target", r.s("id"), "user", u.s("id"), "score", score);
            return Server.done(r.s("id"));
        });
        s.on("resource/favResource", 'R', (q, u) -> {
            Db.Row r = db.get("resource", q.s("id"));
            if (r == null) {
                return Server.fail("资源不存在");
            }
            if (db.first("fav", "user", u.s("id"), "resource", r.s("id")) == null) {
                db.add("fav", "user", u.s("id"), "resource", r.s("id"), "time", Db.now());
            }
            return Server.done(r.s("id"));
        });
        s.on("resource/delFavResource", 'R', (q, u) -> {
            db.remove("fav", db.first("fav", "user", u.s("id"), "resource", q.s("id")));
            return db.get("resource", q.s("id")) == null ? Server.fail("资源不存在") : Server.done(q.s("id"));
        });
        s.on("resource/updateDownloadLog", 'R', (q, u) -> {
            Db.Row r = db.get("resource", q.s("id"));
            if (r == null) {
                return Server.fail("资源不存在");
            }
            r.put("download_count", r.l("download_count") + 1);
            db.remove("dlog", db.first("dlog", "user", u.s("id"), "resource", r.s("id")));
            db.add("dlog", "user", u.s("id"), "resource", r.s("id"), "time", Db.now());
            return Server.done(r.s("id"));
        });
        s.on("resource/myFav", 'L', (q, u) -> Server.page(mine(q, u, "fav"), q));
        s.on("resource/myDownload", 'L', (q, u) -> Server.page(mine(q, u, "dlog"), q));
        s.on("resource/myUpload", 'L', (q, u) -> {
            List<Db.Row> hits = new ArrayList<>();
            for (Db.Row r : db.find("resource", "owner", u.s("id"))) {
                if (same(q, r, "xk")) {
                    hits.add(r);
                }
            }
            return Server.page(list(Db.newest(hits, "time"), u), q);
        });
    }

    /** A non-empty request value must equal the row's value. */
    static boolean same(Http.Req q, Db.Row r, String key) {
        return q.s(key).isEmpty() || q.s(key).equals(r.s(key));
    }

    List<Object> list(List<Db.Row> rows, Db.Row u) {
        List<Object> out = new ArrayList<>();
        for (Db.Row r : rows) {
            out.add(beans.resource(r, u.s("id")));
        }
        return out;
    }

    /** The user's favourites or download log, latest first, filtered by xk. */
    private List<Object> mine(Http.Req q, Db.Row u, String kind) {
        List<Db.Row> hits = new ArrayList<>();
        for (Db.Row m : Db.newest(db.find(kind, "user", u.s("id")), "time")) {
            Db.Row r = db.get("resource", m.s("resource"));
            if (r != null && same(q, r, "xk")) {
                hits.add(r);
            }
        }
        return list(hits, u);
    }
}
