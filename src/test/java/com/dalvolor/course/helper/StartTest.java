package com.dalvolor.course.helper;

import android.app.Activity;
import android.os.Looper;

import com.dalvolor.course.helper.ui.SplashActivity;
import com.dalvolor.course.helper.ui.activity.GuidePagesActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** Job 1: on a first run the launcher screen leads, after its delay, to the guide pages. */
    @Test
    public void firstRunShowsTheGuidePages() {
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity next = followStarted(splash);
        assertEquals(GuidePagesActivity.class, next.getClass());
    }
}
