/*
 * Robolectric tests of saving, listing and removing favourites. Each test starts from the first
 * category's video list: the setup serves placements with no full-screen house ad, lets the splash
 * open MainActivity, taps category 0 and waits for 25 rows. playRow opens a PlayerActivity from a
 * row. favourites() takes MainActivity through a stop and a restart so that its onStart rebuilds
 * the shown tab, then switches to the favourites tab. The assertions read view text, started
 * intents, and the database through DatabaseHelper.
 */
package com.velvanor.tagaloglovesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvanor.tagaloglovesongs.Activity.MainActivity;
import com.velvanor.tagaloglovesongs.Activity.PlayerActivity;
import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.Activity.VideoListActivity;
import com.velvanor.tagaloglovesongs.Model.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The player's favourite button and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Started in each setup and stopped after each test, so no test is served by another test's
     * server.
     */
    private StubServer server;
    /**
     * Kept as a controller rather than the bare activity, so favourites() can drive it through its
     * lifecycle.
     */
    private ActivityController<MainActivity> main;
    private VideoListActivity videoList;

    @Before
    public void openTheFirstCategory() throws Exception {
        // The banner-only placements have no full-screen ad, so the category tap goes straight to
        // the video list with no dialog.
        server = AppRun.serve("src/test/resources/placements/banner-only.json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted(splash)).setup();
        // Runs the posted fragment transaction, so the category list exists before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(main.get().findViewById(R.id.category_recyclerview), 0);
        videoList = AppRun.open(VideoListActivity.class, AppRun.nextStarted(main.get()));
        RecyclerView list = videoList.findViewById(R.id.video_recyclerview);
        // The adapter can be set before its rows arrive, so the wait requires both an adapter and
        // the 25 rows of the first page.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    private PlayerActivity playRow(int position) throws Exception {
        // tap idles the looper, so the click handler has already started the player intent when
        // nextStarted reads it.
        AppRun.tap(videoList.findViewById(R.id.video_recyclerview), position);
        return AppRun.open(PlayerActivity.class, AppRun.nextStarted(videoList));
    }

    private RecyclerView favourites() {
        // Stopping and restarting sets MainActivity's restarted flag, so onStart rebuilds the
        // selected tab from the current database.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favourites);
        // Idling commits that transaction before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().findViewById(R.id.wishlist_recyclerview);
    }

    private static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSongsAreListedNewestFirstAndOpenThePlayer() throws Exception {
        PlayerActivity player = playRow(0);
        // The embed URL is the fixed prefix followed by the first row's video id.
        assertEquals("https://www.youtube.com/embed/tls001", shadowOf((WebView) player.findViewById(R.id.player_webview)).getLastLoadedUrl());
        assertEquals("Tagalog Love Songs 1", text(player, R.id.player_title));
        assertEquals("Sample Channel", text(player, R.id.player_channel));
        assertEquals("Sample video 1 for Tagalog Love Songs", text(player, R.id.player_description));
        Button favourite = player.findViewById(R.id.favourite_button);
        // This label before any save shows that the song did not start out as a favourite.
        assertEquals("Add to favourites", favourite.getText().toString());
        favourite.performClick();
        // The label changes only after showFavourite re-reads the database, so this also shows
        // that the row was written.
        assertEquals("Remove from favourites", favourite.getText().toString());
        // A second song saved after the first lets the order of the list be checked.
        playRow(1).findViewById(R.id.favourite_button).performClick();

        RecyclerView list = favourites();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 holds the song saved last, so the list runs newest first.
        assertEquals("Tagalog Love Songs 2", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Row 1 is therefore the first song saved, and its click must carry the same fields the
        // player stored.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("tls001", open.getStringExtra("VideoId"));
        assertEquals("Tagalog Love Songs", open.getStringExtra("category"));
        // The position travels as the string "0", as it was stored from the player's extras.
        assertEquals("0", open.getStringExtra("position"));
        PlayerActivity again = AppRun.open(PlayerActivity.class, open);
        // The reopened player reads the database itself, so it starts on Remove.
        assertEquals("Remove from favourites", ((Button) again.findViewById(R.id.favourite_button)).getText().toString());

        FragmentManager fragments = main.get().getSupportFragmentManager();
        Fragment wishlist = fragments.findFragmentById(R.id.main_container);
        // Detaching and attaching rebuild the fragment's view without creating a new fragment; the
        // rebuilt list must still show exactly two rows.
        fragments.beginTransaction().detach(wishlist).commitNow();
        fragments.beginTransaction().attach(wishlist).commitNow();
        RecyclerView rebuilt = main.get().findViewById(R.id.wishlist_recyclerview);
        assertEquals(2, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void removingInThePlayerTakesTheSongOffTheList() throws Exception {
        // Saves row 0, so the favourites list holds exactly one song.
        playRow(0).findViewById(R.id.favourite_button).performClick();
        RecyclerView list = favourites();
        list.getChildAt(0).performClick();
        PlayerActivity player = AppRun.open(PlayerActivity.class, shadowOf(main.get()).getNextStartedActivity());
        Button favourite = player.findViewById(R.id.favourite_button);
        // Removes the song from the player that was opened through the favourites list.
        favourite.performClick();
        assertEquals("Add to favourites", favourite.getText().toString());
        // The same restart as in favourites(); the favourites tab is still selected, so onStart
        // rebuilds the WishlistFragment.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView after = main.get().findViewById(R.id.wishlist_recyclerview);
        // An empty list may leave no adapter set, so either outcome passes.
        assertTrue(after.getAdapter() == null || after.getAdapter().getItemCount() == 0);
    }

    @Test
    public void helperInsertsFetchesAndDeletesRows() {
        // Any context will do; the video list activity from the setup is at hand.
        DatabaseHelper db = new DatabaseHelper(videoList);
        db.insert("v1", "c1", "Tagalog Love Songs", "Song", "Channel", "https://example.com/v1.png");
        // The cursor is read without moving it, so fetch must hand it back already on the first
        // row.
        Cursor rows = db.fetch();
        assertEquals(1, rows.getCount());
        assertEquals("v1", rows.getString(rows.getColumnIndex(DatabaseHelper.VIDEOID)));
        long id = rows.getLong(rows.getColumnIndex(DatabaseHelper._ID));
        rows.close();
        // Deletes by the row's _ID, not by its video id.
        db.delete(id);
        assertEquals(0, db.numberOfRows());
    }

    @Test
    public void savingTheSameVideoTwiceKeepsOneRow() throws Exception {
        // Both players for the same video read "not saved" before either click.
        PlayerActivity first = playRow(0);
        PlayerActivity second = playRow(0);
        first.findViewById(R.id.favourite_button).performClick();
        // The second click inserts again because its flag was read before the first save; the
        // table must still end up with a single row.
        second.findViewById(R.id.favourite_button).performClick();
        assertEquals(1, new DatabaseHelper(first).getAllSongs().size());
    }
}
