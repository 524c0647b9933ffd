package com.dalvolor.course.helper.config;

/**
 * Vote actions on an answer; getName() is the "action" sent to question/voteForAnswer.
 */
public enum AnswerActionType {
    ACTION_AGREE("agree"),
    ACTION_CANCEL_AGREE("cancel_agree"),
    ACTION_AGAINST("against"),
    ACTION_CANCEL_AGAINST("cancel_against");

    private final String name;

    AnswerActionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
