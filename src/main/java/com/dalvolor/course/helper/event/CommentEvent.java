package com.dalvolor.course.helper.event;

/**
 * A comment or reply was posted on a target of the given CommentType name. score is -1 for a reply.
 */
public class CommentEvent {
    private String type;
    private int score;

    public CommentEvent(String type, int score) {
        this.type = type;
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }
}
