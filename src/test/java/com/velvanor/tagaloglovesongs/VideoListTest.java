package com.velvanor.tagaloglovesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.tagaloglovesongs.Activity.MainActivity;
import com.velvanor.tagaloglovesongs.Activity.PlayerActivity;
import com.velvanor.tagaloglovesongs.Activity.VideoListActivity;
import com.velvanor.tagaloglovesongs.Model.ConnectivityReceiver;
import com.velvanor.tagaloglovesongs.Model.Footer;
import com.velvanor.tagaloglovesongs.Model.ListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** The video list of a category, its fallbacks and its further pages. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The intent that tapping a category on the main screen gives. */
    private Intent tapCategory(String apiKey, int position) throws Exception {
        server = AppRun.serve("src/test/resources/placements/banner-only.json", apiKey);
        MainActivity main = AppRun.launch(MainActivity.class);
        AppRun.tap(main.findViewById(R.id.category_recyclerview), position);
        return AppRun.nextStarted(main);
    }

    private static RecyclerView loadedList(VideoListActivity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.video_recyclerview);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchResultsAreListedForTheCategory() throws Exception {
        VideoListActivity activity = AppRun.open(VideoListActivity.class, tapCategory("YOUR_YOUTUBE_API_KEY", 0));
        assertEquals("Tagalog Love Songs", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = loadedList(activity, 25);
        assertEquals(25, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Tagalog Love Songs 1", text(first, R.id.name));
        assertEquals("Sample Channel", text(first, R.id.album));
        assertEquals("2020-01-01T08:00:00Z", text(first, R.id.date));
    }

    @Test
    public void rejectedKeyShowsTheBundledPage() throws Exception {
        VideoListActivity activity = AppRun.open(VideoListActivity.class, tapCategory("another-key", 3));
        RecyclerView list = loadedList(activity, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Opm Love Songs - placeholder 1", text(list.getLayoutManager().findViewByPosition(0), R.id.name));
    }

    @Test
    public void offlineShowsTheSnackbarAndClosesAfterThreeSeconds() throws Exception {
        Intent intent = tapCategory("YOUR_YOUTUBE_API_KEY", 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        long start = SystemClock.uptimeMillis();
        VideoListActivity activity = AppRun.open(VideoListActivity.class, intent);
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", snackbar.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelResultsAreLeftOut() throws Exception {
        VideoListActivity activity = AppRun.open(VideoListActivity.class, tapCategory("YOUR_YOUTUBE_API_KEY", 4));
        RecyclerView list = loadedList(activity, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Filipino Songs 2", text(list.getLayoutManager().findViewByPosition(1), R.id.name));
    }

    @Test
    public void connectivityChangeToConnectedFetchesAgain() throws Exception {
        VideoListActivity activity = AppRun.open(VideoListActivity.class, tapCategory("YOUR_YOUTUBE_API_KEY", 1));
        RecyclerView list = loadedList(activity, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        new ConnectivityReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(1000);
        // The page fetched in the background reaches the shown list only on the main thread.
        assertEquals(2, VideoListActivity.slist.size());
        loadedList(activity, 4);
        assertEquals(4, list.getAdapter().getItemCount());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        loadedList(activity, 6);
        assertEquals(6, list.getAdapter().getItemCount());

        AppRun.tap(list, 0);
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOnceThenStops() throws Exception {
        VideoListActivity activity = AppRun.open(VideoListActivity.class, tapCategory("YOUR_YOUTUBE_API_KEY", 0));
        RecyclerView list = loadedList(activity, 25);
        list.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, VideoListActivity.slist.size());
        assertTrue(VideoListActivity.slist.get(25) instanceof Footer);
        AppRun.waitFor(() -> !(VideoListActivity.slist.get(VideoListActivity.slist.size() - 1) instanceof Footer));
        assertEquals(30, list.getAdapter().getItemCount());

        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, list.getAdapter().getItemCount());
        Set<String> titles = new HashSet<>();
        for (Item item : VideoListActivity.slist) {
            titles.add(((ListItem) item).getTitle());
        }
        assertEquals(30, titles.size());
    }
}
