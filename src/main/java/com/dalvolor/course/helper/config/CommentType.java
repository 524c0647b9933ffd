package com.dalvolor.course.helper.config;

/**
 * Kinds of comment / like / collect targets; getName() is the server's type code.
 */
public enum CommentType {
    COMMENT_RESOURCE("resource"),
    COMMENT_COURSE("course"),
    COMMENT_ANSWER("answer"),
    COMMENT_RESEARCH("activity");

    private final String name;

    CommentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
