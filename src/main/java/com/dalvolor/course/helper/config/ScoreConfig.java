package com.dalvolor.course.helper.config;

/**
 * Turns a 5-point score into a star count rounded to the nearest half star (0..5).
 */
public class ScoreConfig {

    public static float getStar(float score) {
        if (score <= 0) {
            return 0f;
        }
        if (score >= 5) {
            return 5f;
        }
        return Math.round(score * 2) / 2f;
    }
}
