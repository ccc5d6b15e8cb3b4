package com.velvanor.tagaloglovesongs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.tagaloglovesongs.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: runs the app under Robolectric against the stand-in servers and
 * prints what the main screen shows. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppRun.serve(System.getProperty("placements", AppRun.PLACEMENTS));
        try {
            MainActivity main = AppRun.launch(MainActivity.class);
            System.out.println("MainActivity shows, from placements at " + server.base() + ":");
            main.findViewById(R.id.imageview1).performClick();
            Intent banner = shadowOf(main).getNextStartedActivity();
            System.out.println("  house banner -> " + (banner == null ? "(none)" : banner.getDataString()));
            RecyclerView categories = main.findViewById(R.id.category_recyclerview);
            RecyclerView.Adapter adapter = categories.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(categories, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                System.out.println("  " + (i + 1) + ". " + ((TextView) row.itemView.findViewById(R.id.name)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
