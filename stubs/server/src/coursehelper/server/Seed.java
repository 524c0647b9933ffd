// Replacement of the app's server: the starter data set built in code on start, with the small files it serves.
package coursehelper.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Seed {
    private static final String[] CN = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final int[] COLORS = {0x3F8FD2, 0x4CAF50, 0xFF9800, 0xE91E63, 0x9C27B0, 0x009688, 0x795548, 0x607D8B};
    private static final String[] TYPE_FILES = {"", "courseware", "plan", "exercise", "video", "material"};

    private final Db db;
    private final long mNow = Db.now();
    private final List<String> mDemoLessons = new ArrayList<>();
    private final List<String[]> mUnits = new ArrayList<>();

    private Seed(Db db) {
        this.db = db;
    }

    static void build(Db db) {
        new Seed(db).run();
    }

    private long ago(double days) {
        return mNow - (long) (days * 86400);
    }

    private List<String> l(String... v) {
        return new ArrayList<>(Arrays.asList(v));
    }

    /** A generated PNG under files/img/, answered as its relative path. */
    private String img(String name, int color) {
        db.files.put("img/" + name + ".png", png(color));
        return "files/img/" + name + ".png";
    }

    private void run() {
        people();
        textbooks();
        resources();
        medalsAndCourses();
        questions();
        information();
        research();
        apps();
    }

    private void people() {
        db.add("school", "id", "1", "name", "示例中学");
        db.add("school", "id", "2", "name", "实验小学");
        for (int g = 7; g <= 9; g++) {
            db.add("sgrade", "school_id", "1", "code", String.valueOf(g), "name", CN[g] + "年级");
        }
        db.add("sgrade", "school_id", "2", "code", "1", "name", "一年级");
        db.add("class", "id", "1", "school_id", "1", "grade", "7", "name", "(1)班");
        db.add("class", "id", "2", "school_id", "1", "grade", "7", "name", "(2)班");
        db.add("class", "id", "3", "school_id", "1", "grade", "8", "name", "(1)班");
        db.add("class", "id", "4", "school_id", "2", "grade", "1", "name", "(1)班");
        String[] teachers = {"张老师", "李老师", "王老师"};
        for (int i = 1; i <= 3; i++) {
            db.add("user", "id", String.valueOf(i), "username", "teacher" + i, "password", "123456",
                    "realname", teachers[i - 1], "avatar", img("avatar_" + i, COLORS[i]), "role", "teacher",
                    "school_id", "1", "class_id", "");
        }
        String[] students = {"王小明", "李小红", "张伟", "刘洋", "陈静", "杨帆", "赵磊", "黄丽", "周杰", "吴敏", "徐亮", "孙悦"};
        for (int i = 0; i < students.length; i++) {
            String id = String.valueOf(101 + i);
            db.add("user", "id", id, "username", "student" + id, "password", "", "realname", students[i],
                    "avatar", img("avatar_" + id, COLORS[i % COLORS.length]), "role", "student", "school_id", "1",
                    "class_id", i < 6 ? "1" : "2");
        }
    }

    private void textbooks() {
        String[][] xds = {{"1", "小学"}, {"2", "初中"}, {"3", "高中"}};
        String[][] subjects = {{"yw", "语文"}, {"sx", "数学"}, {"yy", "英语"}, {"wl", "物理"}};
        String[][] versions = {{"rj", "人教版"}, {"bs", "北师大版"}};
        for (String[] xd : xds) {
            List<String[]> grades = new ArrayList<>();
            if (xd[0].equals("1") || xd[0].equals("2")) {
                int from = xd[0].equals("1") ? 1 : 7;
                for (int g = from; g < from + (xd[0].equals("1") ? 6 : 3); g++) {
                    grades.add(new String[]{g + "s", CN[g] + "年级上册"});
                    grades.add(new String[]{g + "x", CN[g] + "年级下册"});
                }
            } else {
                grades.add(new String[]{"bx1", "必修一"});
                grades.add(new String[]{"bx2", "必修二"});
            }
            for (String[] sub : subjects) {
                if (sub[0].equals("wl") && xd[0].equals("1")) {
                    continue;
                }
                db.add("subject", "xd", xd[0], "code", sub[0], "name", sub[1]);
                for (String[] v : versions) {
                    db.add("version", "xd", xd[0], "xk", sub[0], "code", v[0], "name", v[1]);
                    for (String[] g : grades) {
                        db.add("tgrade", "xd", xd[0], "xk", sub[0], "bb", v[0], "code", g[0], "name", g[1]);
                        boolean demo = xd[0].equals("2") && sub[0].equals("sx") && v[0].equals("rj") && g[0].equals("7s");
                        String[][] tree = demo
                                ? new String[][]{{"第一章 有理数", "1.1 正数和负数", "1.2 有理数"},
                                        {"第二章 整式的加减", "2.1 整式", "2.2 整式的加减"}}
                                : new String[][]{{"第一单元", "第1课", "第2课"}, {"第二单元", "第3课", "第4课"}};
                        for (String[] unit : tree) {
                            Db.Row u = db.add("node", "fid", "0", "xd", xd[0], "xk", sub[0], "bb", v[0], "nj", g[0],
                                    "name", unit[0]);
                            for (int k = 1; k < unit.length; k++) {
                                Db.Row lesson = db.add("node", "fid", u.s("id"), "xd", xd[0], "xk", sub[0], "bb", v[0],
                                        "nj", g[0], "name", unit[k]);
                                if (demo) {
                                    mDemoLessons.add(lesson.s("id"));
                                }
                            }
                            if (!demo) {
                                mUnits.add(new String[]{u.s("id"), xd[0], sub[0], v[0], g[0], g[1] + " " + sub[1] + " "
                                        + unit[0]});
                            }
                        }
                    }
                }
            }
        }
        String[] tags = {"有理数", "整式", "方程", "函数", "几何", "应用题", "阅读理解", "作文", "语法", "单词"};
        db.tags.addAll(Arrays.asList(tags));
    }

    private Db.Row resource(String title, String summery, int type, String ext, byte[] data, String owner,
                            long time, String... place) {
        String id = db.nextId("resource");
        String file = TYPE_FILES[type] + "_" + id + "." + ext;
        db.files.put("res/" + id + "/" + file, data);
        byte[] preview = ext.equals("pdf") ? data : ext.startsWith("doc") || ext.startsWith("xls")
                ? pdf("Preview of resource " + id, "File: " + file, "Course Helper sample document") : null;
        if (preview != null) {
            db.files.put("res/" + id + "/preview.pdf", preview);
        }
        return db.add("resource", "id", id, "title", title, "summery", summery, "file_type", ext,
                "file_size", String.valueOf(data.length), "file", "files/res/" + id + "/" + file,
                "cover", "files/img/cover_" + type + ".png", "xd", place[0], "xk", place[1], "bb", place[2],
                "nj", place[3], "node_id", place[4], "type_id", String.valueOf(type), "owner", owner,
                "download_able", 1, "time", time, "view_count", (Integer.parseInt(id) * 7) % 23,
                "download_count", (Integer.parseInt(id) * 3) % 7);
    }

    private void resources() {
        String[] types = {"课件", "教案", "习题", "视频", "素材"};
        for (int i = 0; i < types.length; i++) {
            db.add("rtype", "name", types[i]);
            img("cover_" + (i + 1), COLORS[i]);
        }
        String[] lessons = {"1.1 正数和负数", "1.2 有理数", "2.1 整式", "2.2 整式的加减"};
        Object[][] kinds = {{"课件", 1, "pdf"}, {"教案", 2, "docx"}, {"练习", 3, "xlsx"}, {"课件", 1, "pdf"},
                {"数轴图", 5, "png"}, {"习题包", 3, "zip"}, {"课件", 1, "pdf"}, {"教案", 2, "docx"},
                {"素材图", 5, "png"}, {"课件", 1, "pdf"}, {"练习", 3, "xlsx"}, {"资料包", 5, "zip"}};
        String[] owners = {"", "", "1", "", "", "1", "", "", "1", "", "", "2"};
        for (int i = 0; i < kinds.length; i++) {
            String title = lessons[i / 3] + " " + kinds[i][0];
            String ext = (String) kinds[i][2];
            String text = "Course Helper sample: grade 7 mathematics, lesson " + lessons[i / 3].substring(0, 3);
            byte[] data = ext.equals("pdf") ? pdf(text, "Resource " + (i + 1), "Positive and negative numbers")
                    : ext.equals("png") ? png(COLORS[i % COLORS.length])
                    : ext.equals("zip") ? zip("readme.txt", title + "\n" + text + "\n", "exercise.txt", "1. -3 + 5 = ?\n")
                    : office(ext, title + "：" + text);
            resource(title, title + "，配套七年级上册人教版教材使用。", (Integer) kinds[i][1], ext, data, owners[i],
                    ago(13 - i), "2", "sx", "rj", "7s", mDemoLessons.get(i / 3));
        }
        byte[] generic = pdf("Course Helper sample courseware", "One page, generated by the server");
        for (String[] unit : mUnits) {
            resource(unit[5] + " 课件", unit[5] + " 的课件。", 1, "pdf", generic, "", ago(30), unit[1], unit[2], unit[3],
                    unit[4], unit[0]);
        }
        for (String[] unit : mUnits) {
            if (unit[1].equals("2") && unit[2].equals("sx") && unit[3].equals("rj") && unit[4].equals("7x")) {
                byte[] mp4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'};
                resource(unit[5] + " 微课视频", "一段示例微课。", 4, "mp4", mp4, "", ago(20), "2", "sx", "rj", "7x", unit[0]);
                break;
            }
        }
        db.add("fav", "user", "1", "resource", "1", "time", ago(3));
        db.add("fav", "user", "1", "resource", "4", "time", ago(2));
        db.add("dlog", "user", "1", "resource", "2", "time", ago(4));
        db.add("dlog", "user", "1", "resource", "7", "time", ago(1));
        Db.Row c = db.add("comment", "type", "resource", "type_id", "1", "user", "2", "content", "讲得很清楚，例题很典型。",
                "parent", "", "time", ago(2));
        db.add("comment", "type", "resource", "type_id", "1", "user", "3", "content", "配套练习很实用。", "parent", "",
                "time", ago(1.5));
        db.add("comment", "type", "resource", "type_id", "1", "user", "1", "content", "谢谢，欢迎多提意见。",
                "parent", c.s("id"), "time", ago(1));
        db.add("score", "kind", "resource", "target", "1", "user", "2", "score", 9);
        db.add("score", "kind", "resource", "target", "1", "user", "3", "score", 8);
    }

    private void medalsAndCourses() {
        String[] groups = {"品德", "学业", "身心", "兴趣", "实践"};
        String[][] by = {{"乐于助人", "诚实守信"}, {"积极发言", "作业认真"}, {"坚持锻炼", "阳光开朗"}, {"爱好广泛", "热爱阅读"},
                {"动手能力强", "团结协作"}};
        String[] pp = {"不守纪律", "作业未交", "注意休息", "上课走神", "不爱动手"};
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < groups.length; i++) {
                Db.Row g = db.add("mgroup", "kind", k == 0 ? "by" : "pp", "name", groups[i]);
                for (String name : k == 0 ? by[i] : new String[]{pp[i]}) {
                    String id = db.nextId("medal");
                    db.add("medal", "id", id, "group", g.s("id"), "name", name,
                            "icon", img("medal_" + id, COLORS[(k * 5 + i) % COLORS.length]));
                }
            }
        }
        LocalDate monday = Db.today().with(DayOfWeek.MONDAY);
        int[][] slots = {{0, 1}, {2, 3}, {4, 2}};
        for (int[] s : slots) {
            course("1", "1", monday.plusDays(s[0]), s[1]);
        }
        course("2", "2", monday.plusDays(1), 2);
        Db.Row wed = db.get("course", "2");
        wed.list("resources").addAll(l("1", "4"));
        db.add("record", "course_id", "2", "user", "1", "content", "讲解了有理数的概念和分类，学生参与积极。<br>课后布置了数轴练习。",
                "pic", new ArrayList<String>(), "time", ago(0.2));
        db.add("evaluation", "course_id", "2", "medal_id", "3", "user", "1", "description", "课堂上积极发言，思路清晰。",
                "students", l("101", "102"), "quality", 1, "score", 3, "pic", new ArrayList<String>(), "time", ago(0.2));
        db.add("assignment", "course_id", "2", "user", "1", "title", "数学作业", "description", "完成课本第10页练习1、2、3。",
                "attachment", new ArrayList<String>(), "students", new ArrayList<String>(), "audit", "0", "notify", "1",
                "parent", "1", "deadline", "0", "estimate", "20", "duedate", Db.epoch(Db.today().plusDays(2), 86399),
                "time", ago(0.2));
        db.add("comment", "type", "course", "type_id", "2", "user", "2", "content", "这节课节奏把握得很好。", "parent", "",
                "score", 9, "time", ago(0.1));
        db.add("comment", "type", "course", "type_id", "2", "user", "3", "content", "例子贴近生活，学生容易理解。", "parent", "",
                "score", 10, "time", ago(0.05));
    }

    private void course(String user, String classId, LocalDate date, int order) {
        Db.Row plan = db.add("plan", "user", user, "xk", "sx", "class_id", classId, "repeat", 0, "savetotimetable", "1",
                "start_date", date.toString(), "end_date", "", "order", order, "time", ago(7));
        db.add("course", "plan_id", plan.s("id"), "user", user, "xk", "sx", "subject_name", "数学", "class_id", classId,
                "date", date.toString(), "order", order, "resources", new ArrayList<String>());
    }

    private void questions() {
        Object[][] qs = {{"1", "负数的引入怎样讲更直观？", "想用温度计和海拔的例子引入负数，大家有什么更好的办法？", l("有理数")},
                {"2", "整式加减中去括号的常见错误有哪些？", "学生去括号时经常忘记变号，怎样帮助他们避免？", l("整式")},
                {"3", "如何设计一元一次方程的应用题练习？", "希望练习能由浅入深，覆盖行程和工程问题。", l("方程", "应用题")},
                {"2", "函数概念引入用什么生活实例好？", "准备下学期的函数单元，想收集一些生活中的例子。", l("函数")}};
        for (int i = 0; i < qs.length; i++) {
            db.add("question", "xd", "2", "xk", "sx", "nj", "7s", "title", qs[i][1], "content", qs[i][2],
                    "pic", i == 0 ? l(img("question_1", COLORS[5])) : new ArrayList<String>(), "tags", qs[i][3],
                    "user", qs[i][0], "time", ago(10 - i * 2), "view_count", 5 + i);
        }
        Object[][] as = {{"1", "2", "可以先让学生说说生活中相反意义的量，再引出负数。"}, {"1", "3", "用电梯楼层（地下一层）举例，学生很容易理解。"},
                {"2", "1", "去括号前先圈出括号前的符号，再逐项变号。"}, {"2", "3", "编一些专门的去括号口诀，效果不错。"},
                {"3", "1", "先从单一等量关系的题开始，再加入行程、工程问题。"}, {"3", "2", "可以让学生自己编题互相考。"},
                {"4", "3", "出租车计费、手机话费都是很好的例子。"}, {"4", "2", "弹簧长度随挂物重量变化也很直观。"}};
        for (int i = 0; i < as.length; i++) {
            db.add("answer", "q_id", as[i][0], "user", as[i][1], "content", as[i][2],
                    "pic", i == 0 ? l(img("answer_1", COLORS[6])) : new ArrayList<String>(), "time", ago(9 - i));
        }
        String[][] votes = {{"1", "1", "agree"}, {"1", "3", "agree"}, {"2", "2", "agree"}, {"4", "2", "against"},
                {"5", "3", "agree"}, {"7", "1", "agree"}};
        for (String[] v : votes) {
            db.add("vote", "answer", v[0], "user", v[1], "kind", v[2], "time", ago(1));
        }
        db.add("collect", "user", "1", "type", "question", "target", "2", "time", ago(1));
        Db.Row c = db.add("comment", "type", "answer", "type_id", "1", "user", "1", "content", "这个方法很好，我试试。",
                "parent", "", "time", ago(2));
        db.add("comment", "type", "answer", "type_id", "1", "user", "2", "content", "效果不错的话欢迎分享。", "parent", c.s("id"),
                "time", ago(1));
    }

    private void information() {
        String[][] subjects = {{"yw", "语文"}, {"sx", "数学"}, {"yy", "英语"}, {"wl", "物理"}};
        String[] columns = {"教育新闻", "教学研究", "考试动态"};
        for (String[] s : subjects) {
            for (String c : columns) {
                db.add("column", "xk", s[0], "name", c);
            }
        }
        String[][] articles = {{"4", "新学期数学教研工作安排", "本学期将围绕核心素养开展集体备课与听评课活动。"},
                {"4", "市数学骨干教师培训开班", "为期三天的培训聚焦课堂提问与作业设计。"},
                {"5", "有理数单元教学的几点思考", "从生活情境出发，帮助学生建立数的扩充观念。"},
                {"5", "用数轴串起有理数的学习", "数轴是理解相反数、绝对值和大小比较的好工具。"},
                {"6", "期中考试数学命题趋势", "试题更注重情境化和综合运用，基础题占比稳定。"},
                {"6", "七年级数学期中复习建议", "建议按章节梳理错题，重点巩固有理数运算。"}};
        for (int i = 0; i < articles.length; i++) {
            String pic = img("info_" + (i + 1), COLORS[(i + 2) % COLORS.length]);
            db.add("info", "column_id", articles[i][0], "xk", "sx", "title", articles[i][1], "summary", articles[i][2],
                    "content", "<p>" + articles[i][2] + "</p><p>欢迎各位老师交流讨论。</p><img src=\"" + db.url(pic) + "\">",
                    "pic", l(pic), "user", i % 2 == 0 ? "2" : "3", "time", ago(12 - i * 2), "view_count", 10 + i * 3);
        }
        db.add("comment", "type", "information", "type_id", "3", "user", "3", "content", "很有启发。", "parent", "",
                "time", ago(1));
    }

    private void research() {
        String[] classes = {"教研活动", "公开课", "专题培训"};
        for (String c : classes) {
            db.add("aclass", "name", c);
        }
        Object[][] acts = {{"1", "七年级数学集体备课", "2", "sx", -2, 5, l("张老师"), l("李老师", "王老师")},
                {"2", "有理数公开课观摩", "2", "sx", 1, 1, l("李老师"), l("张老师")},
                {"3", "信息技术与课堂融合专题培训", "", "", -5, 20, l("王老师"), new ArrayList<String>()},
                {"1", "初中语文阅读教学研讨", "2", "yw", -1, 3, new ArrayList<String>(), l("李老师")},
                {"2", "整式教学同课异构", "2", "sx", 4, 1, l("王老师"), l("张老师", "李老师")}};
        for (int i = 0; i < acts.length; i++) {
            long start = mNow + (Integer) acts[i][4] * 86400L;
            db.add("activity", "type", acts[i][0], "title", acts[i][1], "xd", acts[i][2], "xk", acts[i][3],
                    "summary", acts[i][1] + "，欢迎老师们参加。", "content", "<p>" + acts[i][1] + "：活动安排与交流。</p>",
                    "cover", img("activity_" + (i + 1), COLORS[(i + 4) % COLORS.length]), "start_time", start,
                    "end_time", start + (Integer) acts[i][5] * 86400L, "host", acts[i][6], "guest", acts[i][7]);
        }
        db.add("join", "activity", "1", "user", "1", "time", ago(2));
        db.add("join", "activity", "1", "user", "2", "time", ago(2));
        db.add("join", "activity", "2", "user", "2", "time", ago(1));
        db.add("experience", "activity_id", "1", "user", "1", "title", "集体备课的收获",
                "content", "通过集体备课，我对有理数单元的重难点有了更清晰的认识，也学到了很多好的导入方法。",
                "pic", new ArrayList<String>(), "view_count", 4, "time", ago(1.5));
        db.add("experience", "activity_id", "1", "user", "2", "title", "备课心得",
                "content", "大家分工合作，资源共享，备课效率提高了不少。", "pic", new ArrayList<String>(), "view_count", 2,
                "time", ago(1));
        db.add("experience", "activity_id", "2", "user", "2", "title", "公开课准备体会",
                "content", "准备公开课的过程就是反复打磨教学设计的过程。", "pic", new ArrayList<String>(), "view_count", 1,
                "time", ago(0.5));
        db.add("comment", "type", "activity", "type_id", "1", "user", "2", "content", "这次备课很有收获。", "parent", "",
                "time", ago(1));
        db.add("comment", "type", "activity", "type_id", "1", "user", "3", "content", "希望多组织这样的活动。", "parent", "",
                "time", ago(0.5));
        db.add("score", "kind", "activity", "target", "1", "user", "2", "score", 4);
        db.add("comment", "type", "experience", "type_id", "1", "user", "2", "content", "写得很实在。", "parent", "",
                "time", ago(0.4));
    }

    private void apps() {
        String[][] apps = {{"课程助手", "course-helper.apk", "com.dalvolor.course.helper", "1"},
                {"课堂作业本", "homework-book.apk", "com.dalvolor.homework", "1"},
                {"教师日历", "teacher-calendar.apk", "com.dalvolor.calendar", "0"}};
        for (String[] a : apps) {
            db.files.put("apk/" + a[1], zip("readme.txt", a[0] + " (sample package served by the replacement server)\n"));
            db.add("app", "app_name", a[0], "app_url", a[1], "app_package", a[2], "is_recommend", a[3],
                    "app_type", "2", "app_role", "2");
        }
        db.add("app", "app_name", "教研网页", "app_url", db.url("share/app"), "app_package", "", "is_recommend", "1",
                "app_type", "2", "app_role", "2");
        db.add("release", "version_code", 22, "version_name", "1.0.0", "apk_url", "files/apk/course-helper.apk");
    }

    // ---- generated files -----------------------------------------------------------------------

    /** A one-page PDF showing the given ASCII lines, with a correct cross-reference table. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 72 740 Td 26 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
                .append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 64x64 RGB PNG: a coloured square with a white disc. */
    static byte[] png(int rgb) {
        int n = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0);
            for (int x = 0; x < n; x++) {
                int dx = x - n / 2;
                int dy = y - n / 2;
                int c = dx * dx + dy * dy < n * n / 16 ? 0xFFFFFF : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array();
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** A zip of (name, text) pairs. */
    static byte[] zip(String... nameText) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            for (int i = 0; i + 1 < nameText.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameText[i]));
                zip.write(nameText[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A minimal one-paragraph DOCX or one-cell XLSX. */
    static byte[] office(String ext, String text) {
        String x = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        String pkg = "http://schemas.openxmlformats.org/";
        String ct = "application/vnd.openxmlformats-officedocument.";
        String t = Beans.esc(text);
        String types = x + "<Types xmlns=\"" + pkg + "package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>";
        String rel = "<Relationship Id=\"rId1\" Type=\"" + pkg + "officeDocument/2006/relationships/";
        String rels = x + "<Relationships xmlns=\"" + pkg + "package/2006/relationships\">" + rel;
        if (ext.equals("docx")) {
            return zip("[Content_Types].xml", types + "<Override PartName=\"/word/document.xml\" ContentType=\"" + ct
                            + "wordprocessingml.document.main+xml\"/></Types>",
                    "_rels/.rels", rels + "officeDocument\" Target=\"word/document.xml\"/></Relationships>",
                    "word/document.xml", x + "<w:document xmlns:w=\"" + pkg + "wordprocessingml/2006/main\"><w:body><w:p>"
                            + "<w:r><w:t>" + t + "</w:t></w:r></w:p></w:body></w:document>");
        }
        return zip("[Content_Types].xml", types + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"" + ct
                        + "spreadsheetml.sheet.main+xml\"/><Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\""
                        + ct + "spreadsheetml.worksheet+xml\"/></Types>",
                "_rels/.rels", rels + "officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>",
                "xl/workbook.xml", x + "<workbook xmlns=\"" + pkg + "spreadsheetml/2006/main\" xmlns:r=\"" + pkg
                        + "officeDocument/2006/relationships\"><sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/>"
                        + "</sheets></workbook>",
                "xl/_rels/workbook.xml.rels", rels + "worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                "xl/worksheets/sheet1.xml", x + "<worksheet xmlns=\"" + pkg + "spreadsheetml/2006/main\"><sheetData>"
                        + "<row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>" + t + "</t></is></c></row></sheetData></worksheet>");
    }
}
