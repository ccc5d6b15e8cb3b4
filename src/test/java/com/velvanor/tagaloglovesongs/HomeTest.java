/*
 * Robolectric tests of the home screen and its ads. Most tests serve either the full placements,
 * which carry a house banner and a full-screen house ad, or the banner-only placements, then
 * launch the app from the splash and act on MainActivity. They cover the banner link, a category
 * tap with and without the full-screen ad, a rebuilt home view, adapter interstitials with no ad
 * loaded, a tap cut short by a tab switch, one tile's background, the app-open request, and
 * AdsManager's stored settings.
 */
package com.velvanor.tagaloglovesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvanor.tagaloglovesongs.Activity.MainActivity;
import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.Activity.VideoListActivity;
import com.velvanor.tagaloglovesongs.Adapter.CategoryAdapter;
import com.velvanor.tagaloglovesongs.Adapter.VideoAdapter;
import com.velvanor.tagaloglovesongs.adsintegration004.AdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import stubserver.StubServer;

/** Home, the category ad gate, the app-open ad, ad settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;

    @After
    public void stop() {
        // Null when a test never started a server, as in adSettingsFollowTheirRules.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void houseBannerShowsAndOpensItsLink() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        ImageView banner = main.findViewById(R.id.imageview1);
        // The banner image arrives asynchronously; a drawable shows that the placement was fetched
        // and drawn.
        AppRun.waitFor(() -> banner.getDrawable() != null);
        banner.performClick();
        // A banner click opens its link as an ACTION_VIEW intent.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/banner", link.getDataString());
    }

    @Test
    public void categoryTapWithoutHouseFullScreenAdsOpensTheVideoList() throws Exception {
        server = AppRun.serve("src/test/resources/placements/banner-only.json");
        MainActivity main = AppRun.launch(MainActivity.class);
        // Position 2 is Tagalog Sad Songs, and the intent carries both the name and the int
        // position.
        AppRun.tap(main.findViewById(R.id.category_recyclerview), 2);
        Intent list = AppRun.nextStarted(main);
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Tagalog Sad Songs", list.getStringExtra("category"));
        assertEquals(2, list.getIntExtra("position", -1));
        // Either no dialog or only a dismissed one, so no full-screen ad came before the list.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryTapWithHouseFullScreenAdShowsItThenGoesOn() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        AppRun.tap(main.findViewById(R.id.category_recyclerview), 1);
        // With a full-screen house placement, the tap shows a dialog first.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing has opened yet; the video list waits for the dialog.
        assertFalse(shadowOf(main).peekNextStartedActivity() != null);

        ImageView ad = dialog.findViewById(R.id.preview);
        AppRun.waitFor(() -> ad.getDrawable() != null);
        // Clicking the image opens the ad's link, not the video list.
        ad.performClick();
        assertEquals("https://example.com/apps/full-screen", shadowOf(main).getNextStartedActivity().getDataString());

        // Closing the dialog is the step that moves on to the video list for the tapped position
        // 1.
        dialog.findViewById(R.id.cv_close).performClick();
        assertFalse(dialog.isShowing());
        // The link intent was already taken off the queue, so this reads the next started intent.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Opm Tagalog Songs", list.getStringExtra("category"));
        assertEquals(1, list.getIntExtra("position", -1));
    }

    @Test
    public void homeViewBuiltAgainListsEachCategoryOnce() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.main_container);
        // Detaching and attaching rebuild the fragment's view; the count must stay at 16, so no
        // category is added a second time.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        RecyclerView categories = main.findViewById(R.id.category_recyclerview);
        assertEquals(16, categories.getAdapter().getItemCount());
    }

    @Test
    public void adapterInterstitialsGoOnWhenNoAdLoads() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        Intent next = new Intent(main, VideoListActivity.class);
        // An empty list is enough; showInterstitial is called directly with no ad loaded and must
        // still start the given intent.
        new CategoryAdapter(main, new ArrayList<>()).showInterstitial(next);
        assertEquals(next, AppRun.nextStarted(main));
        new VideoAdapter(main, new ArrayList<>(), 0, 0).showInterstitial(next);
        assertEquals(next, AppRun.nextStarted(main));
    }

    @Test
    public void adFailureAfterLeavingHomeOpensNothing() throws Exception {
        server = AppRun.serve("src/test/resources/placements/banner-only.json");
        MainActivity main = AppRun.launch(MainActivity.class);
        // touch dispatches the tap without idling, so whatever the tap posted is still waiting
        // when the tab switches.
        AppRun.touch(main.findViewById(R.id.category_recyclerview), 0);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favourites);
        // Runs the tab change first, which removes the home fragment before the tap's pending work
        // runs.
        main.getSupportFragmentManager().executePendingTransactions();
        // Only now does the pending work run; with home gone, it must start nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eighthTileShowsTheEighthBackground() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        RecyclerView categories = main.findViewById(R.id.category_recyclerview);
        // View type 0 and position 7 bind the eighth category directly, without scrolling it into
        // view.
        RecyclerView.ViewHolder tile = categories.getAdapter().createViewHolder(categories, 0);
        categories.getAdapter().bindViewHolder(tile, 7);
        TextView name = tile.itemView.findViewById(R.id.name);
        assertEquals("Pinoy Music Video", name.getText().toString());
        Bitmap background = ((BitmapDrawable) name.getBackground()).getBitmap();
        // The top-left pixel of the tile's background shows which background image it got.
        assertEquals(Color.rgb(191, 54, 12), background.getPixel(0, 0));
    }

    @Test
    public void splashStartAsksForAnAppOpenAd() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        // Only the splash is started; its start sends the app-open request.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The test expects the load to fail, and the failure log is the visible sign that the
        // request was made.
        AppRun.waitFor(() -> !ShadowLog.getLogsForTag("AppOpenSplashManager").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppOpenSplashManager").get(0).msg.startsWith("No app-open ad"));
    }

    @Test
    public void adSettingsFollowTheirRules() {
        Context context = RuntimeEnvironment.getApplication();
        AdsManager ads = new AdsManager(context);
        // Save_AdId stores ten ids in one call; the second is the banner id read back below.
        ads.Save_AdId("app", "banner-1", "inter-1", "native-1", "fb-b", "fb-i", "fb-n", "more", "key", "open");
        assertEquals("banner-1", ads.getId(AdsManager.ADMOB_BANNER_Id));
        ads.Set_IsVIP(true);
        // A new AdsManager sees the flag, so VIP is stored, and while it is set getId returns
        // "VIP" instead of the stored id.
        assertEquals("VIP", new AdsManager(context).getId(AdsManager.ADMOB_BANNER_Id));
        ads.Set_IsVIP(false);
        // Turning VIP off brings back the stored banner id.
        assertEquals("banner-1", ads.getId(AdsManager.ADMOB_BANNER_Id));

        // The count is stored and not reset here, so the check is relative to its starting value.
        int before = ads.Get_Ad_Count();
        ads.Save_Ad_Count();
        ads.Save_Ad_Count();
        // Read through a new instance, so both increments reached storage.
        assertEquals(before + 2, new AdsManager(context).Get_Ad_Count());

        // An unknown song yields "0", not null.
        assertEquals("0", ads.GetM3IdBySong("Unknown song"));
        ads.SetMp3IdBySong("Known song", "42");
        assertEquals("42", ads.GetM3IdBySong("Known song"));
    }
}
