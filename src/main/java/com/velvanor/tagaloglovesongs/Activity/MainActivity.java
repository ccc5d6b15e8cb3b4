/*
 * Hosts one of two fragments in main_container and swaps them from the bottom navigation bar.
 * onCreate wires the bar's listener and shows home only on a first start. onRestart sets a flag
 * that the following onStart consumes, so the selected tab is rebuilt each time the activity comes
 * back after being stopped.
 */
package com.velvanor.tagaloglovesongs.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvanor.tagaloglovesongs.Fragment.HomeFragment;
import com.velvanor.tagaloglovesongs.Fragment.WishlistFragment;
import com.velvanor.tagaloglovesongs.R;

/**
 * Holds the category list (HomeFragment) and the saved songs (WishlistFragment); the bottom bar
 * switches between them.
 */
public class MainActivity extends AppCompatActivity {

    BottomNavigationView navigation;
    private boolean restarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.bottom_navigation);
        navigation.inflateMenu(R.menu.bottom_menu);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                show(item.getItemId());
                return true;
            }
        });
        // A non-null bundle means the activity is being recreated and the fragment manager brings
        // back the fragment it held, so home is shown only on a first start.
        if (savedInstanceState == null) {
            show(R.id.nav_home);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back from another screen the favourites may have changed, so the shown tab is built again.
        if (restarted) {
            // Cleared at once, so only the onStart that directly follows an onRestart rebuilds the
            // tab; the first onStart after onCreate leaves the fragment from onCreate alone.
            restarted = false;
            show(navigation.getSelectedItemId());
        }
    }

    private void show(int itemId) {
        // Any id other than nav_favourites, nav_home included, gives a HomeFragment; each call
        // builds a new fragment instead of reusing the shown one.
        Fragment fragment = itemId == R.id.nav_favourites ? new WishlistFragment() : new HomeFragment();
        // replace drops whatever fragment the container held, so only one tab's fragment lives
        // there at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
