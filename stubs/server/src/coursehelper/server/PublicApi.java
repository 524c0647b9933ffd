// Replacement of the app's server: the v1/jc/public routes (schools, classes, subjects, comments, likes, collects, share).
package coursehelper.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PublicApi {
    /** Comment, like and collect types and the table of their objects. */
    static final Map<String, String> OBJECTS = new HashMap<>();

    static {
        OBJECTS.put("resource", "resource");
        OBJECTS.put("course", "course");
        OBJECTS.put("answer", "answer");
        OBJECTS.put("activity", "activity");
        OBJECTS.put("experience", "experience");
        OBJECTS.put("information", "info");
        OBJECTS.put("question", "question");
    }

    private final Db db;
    private final Beans beans;

    PublicApi(Server s) {
        db = s.db;
        beans = s.beans;
        s.on("public/getSchoolList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row sc : db.all("school")) {
                Object vn = vn(sc.s("id"), sc.s("name"));
                if (sc.s("id").equals(u.s("school_id"))) {
                    out.add(0, vn);
                } else {
                    out.add(vn);
                }
            }
            return Server.ok(out);
        });
        s.on("public/getGradeList", 'L', (q, u) -> {
            String school = q.s("id").isEmpty() ? u.s("school_id") : q.s("id");
            List<Object> out = new ArrayList<>();
            for (Db.Row g : db.find("sgrade", "school_id", school)) {
                out.add(vn(g.s("code"), g.s("name")));
            }
            return Server.ok(out);
        });
        s.on("public/getClassList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row c : db.find("class", "school_id", q.s("id").isEmpty() ? u.s("school_id") : q.s("id"))) {
                if (q.s("nj").isEmpty() || q.s("nj").equals(c.s("grade"))) {
                    out.add(vn(c.s("id"), c.s("name")));
                }
            }
            return Server.ok(out);
        });
        s.on("public/subjectList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row sub : db.all("subject")) {
                if (q.s("xd").isEmpty() || q.s("xd").equals(sub.s("xd"))) {
                    out.add(Beans.map("id", sub.s("id"), "code", sub.s("code"), "name", sub.s("name")));
                }
            }
            return Server.ok(out);
        });
        s.on("public/getStudentList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row st : db.find("user", "role", "student", "class_id", q.s("id"))) {
                out.add(beans.student(st));
            }
            return Server.ok(out);
        });
        s.on("public/getCommentList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row c : Db.newest(db.find("comment", "type", q.s("type"), "type_id", q.s("type_id")), "time")) {
                out.add(beans.comment(c, true));
            }
            return Server.page(out, q);
        });
        s.on("public/addComment", 'R', (q, u) -> {
            String type = q.s("type");
            String typeId = q.s("type_id");
            if (q.s("content").isEmpty()) {
                return Server.fail("请输入评论内容");
            }
            if (type.isEmpty() || !exists(type, typeId)) {
                return Server.fail("评论对象不存在");
            }
            Db.Row parent = db.get("comment", q.s("comment_id"));
            if (!q.s("comment_id").isEmpty() && (parent == null || !parent.s("type").equals(type)
                    || !parent.s("type_id").equals(typeId))) {
                return Server.fail("回复的评论不存在");
            }
            Db.Row c = db.add("comment", "type", type, "type_id", typeId, "user", u.s("id"),
                    "content", q.s("content"), "parent", parent == null ? "" : parent.s("id"), "time", Db.now());
            return Server.done(c.s("id"));
        });
        s.on("public/addLike", 'R', (q, u) -> {
            return mark("like", "type_id", q.s("type"), q.s("type_id"), u, true);
        });
        s.on("public/delLike", 'R', (q, u) -> {
            return mark("like", "type_id", q.s("type"), q.s("type_id"), u, false);
        });
        s.on("public/addCollect", 'R', (q, u) -> {
            return mark("collect", "target", q.s("type"), q.s("id"), u, true);
        });
        s.on("public/delCollect", 'R', (q, u) -> {
            return mark("collect", "target", q.s("type"), q.s("id"), u, false);
        });
        s.on("public/feedBack", 'R', (q, u) -> {
            if (q.s("content").isEmpty()) {
                return Server.fail("请输入反馈内容");
            }
            return Server.done(db.add("feedback", "user", u.s("id"), "content", q.s("content"),
                    "time", Db.now()).s("id"));
        });
        s.on("public/recommendDodoPlatform", 'R', (q, u) -> {
            return recommend(q, u, "dodo");
        });
        s.on("public/recommendThirdPartyPlatform", 'R', (q, u) -> {
            return recommend(q, u, "third");
        });
        s.on("public/tokenize", 'L', (q, u) -> {
            return Server.ok(tokenize(q.s("content"), q.num()));
        });
    }

    static Object vn(String id, String name) {
        return Beans.map("id", id, "code", id, "name", name);
    }

    private boolean exists(String type, String id) {
        String table = OBJECTS.get(type);
        return table == null || db.get(table, id) != null;
    }

    /** Adds or removes the (user, type, target) mark of a like or collect; idempotent. */
    private Server.Out mark(String kind, String targetKey, String type, String id, Db.Row u, boolean add) {
        if (type.isEmpty() || id.isEmpty() || !exists(type, id)) {
            return Server.fail("对象不存在");
        }
        Db.Row m = db.first(kind, "user", u.s("id"), "type", type, targetKey, id);
        if (add && m == null) {
            m = db.add(kind, "user", u.s("id"), "type", type, targetKey, id, "time", Db.now());
        } else if (!add) {
            db.remove(kind, m);
        }
        return Server.done(id);
    }

    private Server.Out recommend(Http.Req q, Db.Row u, String channel) {
        // The app shares itself with an empty id (AboutUsActivity); only an empty id and text is refused.
        if (q.s("id").isEmpty() && q.s("des").isEmpty()) {
            return Server.fail("缺少分享对象");
        }
        Db.Row r = db.add("recommend", "user", u.s("id"), "target", q.s("id"), "type", q.s("type"),
                "des", q.s("des"), "pid", q.s("pid"), "channel", channel, "time", Db.now());
        return Server.done(r.s("id"));
    }

    /** Vocabulary tags found in the text, then distinct latin words; empty text gives the most-used tags. */
    private List<String> tokenize(String content, int num) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (content.isEmpty()) {
            final Map<String, Integer> use = new HashMap<>();
            for (Db.Row qu : db.all("question")) {
                for (String t : qu.list("tags")) {
                    use.put(t, use.containsKey(t) ? use.get(t) + 1 : 1);
                }
            }
            List<String> all = new ArrayList<>(db.tags);
            Collections.sort(all, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return (use.containsKey(b) ? use.get(b) : 0) - (use.containsKey(a) ? use.get(a) : 0);
                }
            });
            out.addAll(all);
        } else {
            for (String t : db.tags) {
                if (content.contains(t)) {
                    out.add(t);
                }
            }
            Matcher m = Pattern.compile("[A-Za-z][A-Za-z0-9]+").matcher(content);
            while (m.find()) {
                out.add(m.group());
            }
        }
        List<String> list = new ArrayList<>(out);
        return list.size() > num ? list.subList(0, num) : list;
    }
}
