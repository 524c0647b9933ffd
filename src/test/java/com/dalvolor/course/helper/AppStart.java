package com.dalvolor.course.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalvolor.course.helper.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs the app in its host, Robolectric, from the launcher against the replacement server,
 * follows each screen it starts by itself, prints its name and writes a PNG of it under target/screens/.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = start(SplashActivity.class, null);
        for (int i = 0; screen != null && i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            show(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : follow(next);
        }
    }

    private Activity follow(Intent next) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    private static void show(Activity screen) throws Exception {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
