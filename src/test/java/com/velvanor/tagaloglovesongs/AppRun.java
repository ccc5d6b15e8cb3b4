package com.velvanor.tagaloglovesongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.Model.Config;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app as Android would, against the stand-in servers from stubs/. */
public final class AppRun {

    public static final String PLACEMENTS = "stubs/data/placements.json";
    public static final String CATALOGUE = "stubs/data/catalogue.tsv";

    private AppRun() {
    }

    /** Starts the stand-in servers and points the app's settings at them. */
    public static StubServer serve(String placements, String apiKey) throws Exception {
        StubServer server = new StubServer(0, Paths.get(placements), Paths.get(CATALOGUE), apiKey);
        System.setProperty("placements.url", server.base() + "/placements");
        System.setProperty("search.url", server.base() + "/search");
        return server;
    }

    public static StubServer serve(String placements) throws Exception {
        return serve(placements, Config.YOUTUBE_API_KEY);
    }

    /** Lets the main looper run (its clock moving on) until done holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The next activity that from started, once it has started one. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launches the splash, lets it fetch its placements and returns what it opens. */
    public static <T extends Activity> T launch(Class<T> expected) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(expected, nextStarted(splash));
    }

    public static <T extends Activity> T open(Class<T> expected, Intent intent) throws InterruptedException {
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row at position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        touch(list, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position and lets nothing that the tap posted run yet. */
    public static void touch(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
