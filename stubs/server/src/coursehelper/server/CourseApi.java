// Replacement of the app's server: the v1/jc/course routes (timetable, plans, course resources, records, evaluations, homework).
package coursehelper.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CourseApi {
    private final Db db;
    private final Beans beans;

    CourseApi(final Server s) {
        db = s.db;
        beans = s.beans;
        s.on("course/courseList", 'O', (q, u) -> {
            LocalDate start = Db.date(q.s("start_date"));
            if (start == null) {
                start = Db.today().with(DayOfWeek.MONDAY);
            }
            LocalDate end = Db.date(q.s("end_date"));
            if (end == null) {
                end = start.plusDays(4);
            }
            Map<String, Object> plan = Beans.map();
            for (int i = 0; !start.plusDays(i).isAfter(end); i++) {
                LocalDate day = start.plusDays(i);
                List<Object> cells = new ArrayList<>();
                for (int k = 1; k <= Server.SLOTS_PER_DAY; k++) {
                    Db.Row c = db.first("course", "user", u.s("id"), "date", day.toString(), "order", k);
                    if (c != null && ResourceApi.same(q, c, "xk")) {
                        cells.add(beans.course(c));
                    } else {
                        cells.add(Beans.map("id", "", "isset", 0, "order", k, "date", day.toString(), "week", i + 1,
                                "xk", "", "subject_name", "", "class_id", "", "class_name", "", "grade_name", "",
                                "school_name", "", "resource", new ArrayList<>(), "record", 0,
                                "evaluate", new ArrayList<>(), "assignment", new ArrayList<>(), "appraise", 0,
                                "appraise_avg_score", 0.0));
                    }
                }
                plan.put("day" + (i + 1), cells);
            }
            return Server.ok(plan);
        });
        s.on("course/addPlan", 'R', (q, u) -> {
            Db.Row cls = db.get("class", q.s("class_id"));
            LocalDate start = Db.date(q.s("start_date"));
            LocalDate end = Db.date(q.s("end_date"));
            int order = q.i("order", 0);
            int repeat = q.i("repeat", 0);
            if (cls == null) {
                return Server.fail("请选择班级");
            }
            if (start == null || order < 1 || order > Server.SLOTS_PER_DAY) {
                return Server.fail("请选择上课时间");
            }
            Db.Row subject = db.first("subject", "code", q.s("xk"));
            Db.Row plan = db.add("plan", "user", u.s("id"), "xk", q.s("xk"), "class_id", cls.s("id"), "repeat", repeat,
                    "savetotimetable", q.s("savetotimetable"), "start_date", start.toString(),
                    "end_date", end == null ? "" : end.toString(), "order", order, "time", Db.now());
            int made = 0;
            LocalDate d = start;
            for (int n = 0; n < 30; n++) {
                if (db.first("course", "user", u.s("id"), "date", d.toString(), "order", order) == null) {
                    db.add("course", "plan_id", plan.s("id"), "user", u.s("id"), "xk", q.s("xk"),
                            "subject_name", subject == null ? "" : subject.s("name"), "class_id", cls.s("id"),
                            "date", d.toString(), "order", order, "resources", new ArrayList<String>());
                    made++;
                }
                d = d.plusDays(7L * repeat);
                if (repeat <= 0 || end == null || d.isAfter(end)) {
                    break;
                }
            }
            if (made == 0) {
                db.remove("plan", plan);
                return Server.fail("时间冲突");
            }
            return Server.done(plan.s("id"));
        });
        s.on("course/courseResourceList", 'L', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            if (c == null) {
                return Server.fail("课程不存在");
            }
            List<Object> out = new ArrayList<>();
            for (String rid : c.list("resources")) {
                Db.Row r = db.get("resource", rid);
                if (r != null) {
                    out.add(beans.resource(r, u.s("id")));
                }
            }
            return Server.ok(out);
        });
        s.on("course/addResource", 'R', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            if (c == null) {
                return Server.fail("课程不存在");
            }
            int added = 0;
            for (String rid : q.s("resource").split(",")) {
                rid = rid.trim();
                if (db.get("resource", rid) != null && !c.list("resources").contains(rid)) {
                    c.list("resources").add(rid);
                    added++;
                }
            }
            return added == 0 ? Server.fail("没有可添加的资源") : Server.done(c.s("id"));
        });
        s.on("course/delResource", 'R', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            if (c == null) {
                return Server.fail("课程不存在");
            }
            for (String rid : q.s("resource").split(",")) {
                c.list("resources").remove(rid.trim());
            }
            return Server.done(c.s("id"));
        });
        s.on("course/courseRecord", 'O', (q, u) -> {
            if (db.get("course", q.s("id")) == null) {
                return Server.fail("课程不存在");
            }
            Db.Row r = db.first("record", "course_id", q.s("id"));
            return Server.ok(r == null ? null : beans.record(r));
        });
        s.on("course/addRecord", 'R', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            if (c == null) {
                return Server.fail("课程不存在");
            }
            if (q.s("content").isEmpty() && q.files.isEmpty()) {
                return Server.fail("请输入上课记录");
            }
            List<String> pics = s.keepAll(q);
            db.remove("record", db.first("record", "course_id", c.s("id")));
            Db.Row r = db.add("record", "course_id", c.s("id"), "user", u.s("id"),
                    "content", beans.html(q.s("content"), pics), "pic", pics, "time", Db.now());
            return Server.done(r.s("id"));
        });
        s.on("course/evaluateMedalList", 'O', (q, u) -> {
            Map<String, Object> out = Beans.map("by", new ArrayList<>(), "pp", new ArrayList<>());
            for (Db.Row g : db.all("mgroup")) {
                List<Object> medals = new ArrayList<>();
                for (Db.Row m : db.find("medal", "group", g.s("id"))) {
                    medals.add(beans.medal(m));
                }
                @SuppressWarnings("unchecked")
                List<Object> side = (List<Object>) out.get(g.s("kind"));
                side.add(Beans.map("id", g.s("id"), "name", g.s("name"), "medal_list", medals));
            }
            return Server.ok(out);
        });
        s.on("course/courseEvaluate", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row e : Db.newest(db.find("evaluation", "course_id", q.s("id")), "time")) {
                out.add(beans.evaluation(e));
            }
            return Server.ok(out);
        });
        s.on("course/addEvaluate", 'R', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            Db.Row medal = db.get("medal", q.s("medal"));
            if (c == null || medal == null) {
                return Server.fail(c == null ? "课程不存在" : "请选择奖章");
            }
            List<String> students = students(q.s("student"), c.s("class_id"));
            if (students.isEmpty()) {
                return Server.fail("请选择要评价的学生");
            }
            int score = Math.max(-5, Math.min(5, q.i("score", 0)));
            Db.Row e = db.add("evaluation", "course_id", c.s("id"), "medal_id", medal.s("id"), "user", u.s("id"),
                    "description", q.s("description"), "students", students, "quality", q.i("quality", 0),
                    "score", score, "pic", s.keepAll(q), "time", Db.now());
            return Server.done(e.s("id"));
        });
        s.on("course/courseAssignment", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row h : Db.newest(db.find("assignment", "course_id", q.s("id")), "time")) {
                out.add(beans.homework(h));
            }
            return Server.ok(out);
        });
        s.on("course/addAssignment", 'R', (q, u) -> {
            Db.Row c = db.get("course", q.s("id"));
            if (c == null) {
                return Server.fail("课程不存在");
            }
            if (q.s("description").isEmpty()) {
                return Server.fail("请填写作业内容");
            }
            List<String> students = new ArrayList<>();
            if (!q.s("student").isEmpty()) {
                students = students(q.s("student"), c.s("class_id"));
                if (students.isEmpty()) {
                    return Server.fail("请选择学生");
                }
            }
            LocalDate end = Db.date(q.s("end_date"));
            LocalDate due = !q.s("deadline").equals("0") && end != null ? end : Db.today().plusDays(1);
            String title = q.s("title").isEmpty() ? c.s("subject_name") + "作业" : q.s("title");
            Db.Row h = db.add("assignment", "course_id", c.s("id"), "user", u.s("id"), "title", title,
                    "description", beans.html(q.s("description"), new ArrayList<String>()),
                    "attachment", s.keepAll(q), "students", students, "audit", q.s("audit"), "notify", q.s("notify"),
                    "parent", q.s("parent"), "deadline", q.s("deadline"), "estimate", q.s("estimate"),
                    "duedate", Db.epoch(due, 86399), "time", Db.now());
            return Server.done(h.s("id"));
        });
    }

    /** The listed student ids that belong to the class. */
    private List<String> students(String ids, String classId) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            Db.Row st = db.get("user", id.trim());
            if (st != null && st.s("class_id").equals(classId) && !out.contains(st.s("id"))) {
                out.add(st.s("id"));
            }
        }
        return out;
    }
}
