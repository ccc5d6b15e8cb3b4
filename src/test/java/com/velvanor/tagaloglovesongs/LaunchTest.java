package com.velvanor.tagaloglovesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvanor.tagaloglovesongs.Activity.MainActivity;
import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.Model.MyApplication;
import com.velvanor.tagaloglovesongs.Model.NoInternetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.StubServer;

/** Start-up, the splash and its placements, no connection, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void appStartsFromTheManifestAndShowsTheSplash() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertEquals(1, ShadowLog.getLogsForTag("AudienceNetworkAds").size());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void allFourSectionsFillTheListsAndOpenTheMainScreenOnce() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted(splash).getComponent().getClassName());
        assertEquals(1, SplashActivity.nb_list.size());
        assertEquals(1, SplashActivity.native_list.size());
        assertEquals(1, SplashActivity.full_list.size());
        assertEquals(1, SplashActivity.banner_list.size());
        assertEquals("https://example.com/apps/full-screen", SplashActivity.full_list.get(0).getLink());
        assertTrue(SplashActivity.banner_list.get(0).getBanner().startsWith(server.base()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void malformedPlacementsStillOpenTheMainScreen() throws Exception {
        server = AppRun.serve("src/test/resources/placements/malformed.json");
        assertNotNull(AppRun.launch(MainActivity.class));
        assertTrue(SplashActivity.banner_list.isEmpty());
    }

    @Test
    public void placementWithNoImagesStillOpensTheMainScreen() throws Exception {
        server = AppRun.serve("src/test/resources/placements/empty-image.json");
        assertNotNull(AppRun.launch(MainActivity.class));
    }

    @Test
    public void serverErrorOpensNoInternetWhoseTryAgainGoesBackToTheSplash() throws Exception {
        server = AppRun.serve("src/test/resources/placements/missing.json");
        NoInternetActivity noInternet = AppRun.launch(NoInternetActivity.class);
        TextView message = noInternet.findViewById(R.id.no_connection_message);
        assertEquals("Check your connection and try again", message.getText().toString());
        noInternet.findViewById(R.id.try_again).performClick();
        assertEquals(SplashActivity.class.getName(), AppRun.nextStarted(noInternet).getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void mainScreenSwitchesToFavouritesAndBack() throws Exception {
        server = AppRun.serve(AppRun.PLACEMENTS);
        MainActivity main = AppRun.launch(MainActivity.class);
        assertNotNull(main.findViewById(R.id.category_recyclerview));
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.wishlist_recyclerview));
        assertNull(main.findViewById(R.id.category_recyclerview));
        navigation.setSelectedItemId(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.category_recyclerview));
        assertNull(main.findViewById(R.id.wishlist_recyclerview));
    }
}
