package com.dalvolor.course.helper.event;

/**
 * A research activity was scored (star count).
 */
public class AddScoreSucEvent {
    private int score;

    public AddScoreSucEvent(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
