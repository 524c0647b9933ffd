// Replacement of the app's server: the v1/jc/information and v1/jc/yanxiu routes (articles, research activities, experiences).
package coursehelper.server;

import java.util.ArrayList;
import java.util.List;

final class InfoApi {
    private final Db db;
    private final Beans beans;

    InfoApi(final Server s) {
        db = s.db;
        beans = s.beans;
        s.on("information/getColumn", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row c : db.all("column")) {
                if (ResourceApi.same(q, c, "xk")) {
                    out.add(Beans.map("id", c.s("id"), "name", c.s("name")));
                }
            }
            return Server.ok(out);
        });
        s.on("information/panList", 'L', (q, u) -> Server.page(infos(q, u, "xk", q.s("xk")), q));
        s.on("information/getList", 'L', (q, u) -> Server.page(infos(q, u, "column_id", q.s("id")), q));
        s.on("information/getDetail", 'O', (q, u) -> {
            Db.Row i = db.get("info", q.s("id"));
            if (i == null) {
                return Server.fail("资讯不存在");
            }
            if (!q.s("time").isEmpty()) {
                i.put("view_count", i.l("view_count") + 1);
            }
            return Server.ok(beans.info(i, u.s("id"), true));
        });
        s.on("yanxiu/getActivityClassMap", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row c : db.all("aclass")) {
                out.add(Beans.map("id", c.s("id"), "name", c.s("name")));
            }
            return Server.ok(out);
        });
        s.on("yanxiu/getActivityList", 'L', (q, u) -> {
            String type = q.s("type").equals("0") ? "" : q.s("type");
            List<Object> out = new ArrayList<>();
            for (Db.Row a : Db.newest(db.all("activity"), "start_time")) {
                if ((type.isEmpty() || type.equals(a.s("type"))) && (a.s("xd").isEmpty() || ResourceApi.same(q, a, "xd"))
                        && (a.s("xk").isEmpty() || ResourceApi.same(q, a, "xk"))) {
                    out.add(beans.activity(a, u.s("id"), false));
                }
            }
            return Server.page(out, q);
        });
        s.on("yanxiu/getActivityInfo", 'O', (q, u) -> {
            Db.Row a = db.get("activity", q.s("id"));
            return a == null ? Server.fail("活动不存在") : Server.ok(beans.activity(a, u.s("id"), true));
        });
        s.on("yanxiu/joinYxActivity", 'R', (q, u) -> {
            Db.Row a = db.get("activity", q.s("id"));
            if (a == null) {
                return Server.fail("活动不存在");
            }
            if (db.first("join", "activity", a.s("id"), "user", u.s("id")) == null) {
                db.add("join", "activity", a.s("id"), "user", u.s("id"), "time", Db.now());
            }
            return Server.done(a.s("id"));
        });
        s.on("yanxiu/scoreActivity", 'R', (q, u) -> {
            Db.Row a = db.get("activity", q.s("id"));
            if (a == null) {
                return Server.fail("活动不存在");
            }
            if (db.first("score", "kind", "activity", "target", a.s("id"), "user", u.s("id")) != null) {
                return Server.fail("已评分");
            }
            int score = q.i("score", 5);
            if (score < 1 || score > 5) {
                return Server.fail("评分须为1到5星");
            }
            db.add("score", "kind", "activity", "target", a.s("id"), "user", u.s("id"), "score", score);
            return Server.done(a.s("id"));
        });
        s.on("yanxiu/getExperienceList", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row e : Db.newest(db.find("experience", "activity_id", q.s("id")), "time")) {
                out.add(beans.experience(e, u.s("id"), false));
            }
            return Server.page(out, q);
        });
        s.on("yanxiu/getExperienceDetail", 'O', (q, u) -> {
            Db.Row e = db.get("experience", q.s("id"));
            if (e == null) {
                return Server.fail("心得不存在");
            }
            if (!q.s("time").isEmpty()) {
                e.put("view_count", e.l("view_count") + 1);
            }
            return Server.ok(beans.experience(e, u.s("id"), true));
        });
        s.on("yanxiu/publishExperience", 'R', (q, u) -> {
            Db.Row a = db.get("activity", q.s("id"));
            if (a == null) {
                return Server.fail("活动不存在");
            }
            if (db.first("join", "activity", a.s("id"), "user", u.s("id")) == null) {
                return Server.fail("请先参加活动");
            }
            if (db.first("experience", "activity_id", a.s("id"), "user", u.s("id")) != null) {
                return Server.fail("已经发表过了");
            }
            if (q.s("title").isEmpty() || q.s("content").isEmpty()) {
                return Server.fail("请输入标题和内容");
            }
            Db.Row e = db.add("experience", "activity_id", a.s("id"), "user", u.s("id"), "title", q.s("title"),
                    "content", q.s("content"), "pic", s.keepAll(q), "view_count", 0, "time", Db.now());
            return Server.done(e.s("id"));
        });
    }

    /** Articles whose field equals the value (all when the value is empty), newest first. */
    private List<Object> infos(Http.Req q, Db.Row u, String key, String value) {
        List<Object> out = new ArrayList<>();
        for (Db.Row i : Db.newest(db.all("info"), "time")) {
            if (value.isEmpty() || value.equals(i.s(key))) {
                out.add(beans.info(i, u.s("id"), false));
            }
        }
        return out;
    }
}
