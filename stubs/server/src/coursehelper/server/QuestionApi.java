// Replacement of the app's server: the v1/jc/question routes (questions, answers, votes, collections).
package coursehelper.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class QuestionApi {
    private final Db db;
    private final Beans beans;

    QuestionApi(final Server s) {
        db = s.db;
        beans = s.beans;
        s.on("question/questionList", 'L', (q, u) -> Server.page(questions(q, u, false), q));
        s.on("question/myQuestions", 'L', (q, u) -> Server.page(questions(q, u, true), q));
        s.on("question/myAnswers", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row a : Db.newest(db.find("answer", "user", u.s("id")), "time")) {
                Db.Row qu = db.get("question", a.s("q_id"));
                if (qu != null && ResourceApi.same(q, qu, "xk")) {
                    out.add(beans.answer(a, u.s("id"), false));
                }
            }
            return Server.page(out, q);
        });
        s.on("question/collectedQuestion", 'L', (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Db.Row c : Db.newest(db.find("collect", "user", u.s("id"), "type", "question"), "time")) {
                Db.Row qu = db.get("question", c.s("target"));
                if (qu != null) {
                    out.add(beans.question(qu, u.s("id")));
                }
            }
            return Server.page(out, q);
        });
        s.on("question/getQuestionInfo", 'O', (q, u) -> {
            Db.Row qu = db.get("question", q.s("id"));
            if (qu == null) {
                return Server.fail("问题不存在");
            }
            if (!q.s("time").isEmpty()) {
                qu.put("view_count", qu.l("view_count") + 1);
            }
            return Server.ok(beans.question(qu, u.s("id")));
        });
        s.on("question/getAnswerList", 'L', (q, u) -> {
            if (db.get("question", q.s("id")) == null) {
                return Server.fail("问题不存在");
            }
            final List<Object> out = new ArrayList<>();
            for (Db.Row a : Db.newest(db.find("answer", "q_id", q.s("id")), "time")) {
                out.add(beans.answer(a, u.s("id"), false));
            }
            Collections.sort(out, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return Integer.parseInt(agrees(b)) - Integer.parseInt(agrees(a));
                }
            });
            return Server.page(out, q);
        });
        s.on("question/getAnswerInfo", 'O', (q, u) -> {
            Db.Row a = db.get("answer", q.s("id"));
            return a == null ? Server.fail("回答不存在") : Server.ok(beans.answer(a, u.s("id"), true));
        });
        s.on("question/voteForAnswer", 'R', (q, u) -> {
            Db.Row a = db.get("answer", q.s("id"));
            String action = q.s("action");
            if (a == null) {
                return Server.fail("回答不存在");
            }
            String kind = action.replace("cancel_", "");
            if (!kind.equals("agree") && !kind.equals("against")) {
                return Server.fail("未知操作");
            }
            Db.Row vote = db.first("vote", "answer", a.s("id"), "user", u.s("id"), "kind", kind);
            if (action.startsWith("cancel_")) {
                db.remove("vote", vote);
            } else if (vote == null) {
                db.add("vote", "answer", a.s("id"), "user", u.s("id"), "kind", kind, "time", Db.now());
            }
            return Server.done(a.s("id"));
        });
        s.on("question/addQuestion", 'R', (q, u) -> {
            if (q.s("title").isEmpty()) {
                return Server.fail("请输入问题标题");
            }
            List<String> tags = new ArrayList<>();
            for (String t : q.s("tags").split("[,，;；|\\s]+")) {
                if (!t.isEmpty() && !tags.contains(t)) {
                    tags.add(t);
                    db.tags.add(t);
                }
            }
            Db.Row qu = db.add("question", "xd", q.s("xd"), "xk", q.s("xk"), "nj", q.s("nj"), "title", q.s("title"),
                    "content", q.s("content"), "pic", s.keepAll(q), "tags", tags, "user", u.s("id"),
                    "time", Db.now(), "view_count", 0);
            return Server.done(qu.s("id"));
        });
        s.on("question/addAnswer", 'R', (q, u) -> {
            Db.Row qu = db.get("question", q.s("id"));
            if (qu == null) {
                return Server.fail("问题不存在");
            }
            if (q.s("content").isEmpty() && q.files.isEmpty()) {
                return Server.fail("请输入回答内容");
            }
            Db.Row a = db.add("answer", "q_id", qu.s("id"), "user", u.s("id"), "content", q.s("content"),
                    "pic", s.keepAll(q), "time", Db.now());
            return Server.done(a.s("id"));
        });
    }

    private static String agrees(Object answer) {
        return (String) ((java.util.Map<?, ?>) answer).get("agree_count");
    }

    /** Questions of the subject (all, or only the user's own), newest first. */
    private List<Object> questions(Http.Req q, Db.Row u, boolean mine) {
        List<Object> out = new ArrayList<>();
        for (Db.Row qu : Db.newest(db.all("question"), "time")) {
            if (ResourceApi.same(q, qu, "xk") && (!mine || qu.s("user").equals(u.s("id")))) {
                out.add(beans.question(qu, u.s("id")));
            }
        }
        return out;
    }
}
