/*
 * Lists songs stored through DatabaseHelper using VideoListAdapter, so tapping a row opens
 * PlayerActivity as other video lists do. The data is read once, when the view is created. With no
 * rows, the recycler view is not set up and the screen shows no list.
 */
package com.velvanor.tagaloglovesongs.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.tagaloglovesongs.Adapter.VideoListAdapter;
import com.velvanor.tagaloglovesongs.Model.DatabaseHelper;
import com.velvanor.tagaloglovesongs.Model.ListItem;
import com.velvanor.tagaloglovesongs.R;

import java.util.ArrayList;
import java.util.List;

public class WishlistFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    DatabaseHelper db;
    /**
     * Replaced with the result of getAllSongs when the database has rows; otherwise it stays empty
     * and unused.
     */
    private List<ListItem> songList = new ArrayList<>();
    private List<ListItem> songidList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wishlist, container, false);


        db = new DatabaseHelper(getContext());

        // Reads the stored records, which are scanned below for logging only.
        songidList = db.getAllSongsId();

        for(int i=0;i<songidList.size();i++)
        {
            // For each id containing the fixed string, the whole id list is read from the database
            // again and logged, so several matches produce several log lines.
            if(songidList.get(i).getVideoid().contains("TwEDccm68BU"))
            {
                Log.i("Rows", String.valueOf(db.getAllSongsId()));
            }
        }


        // All recycler setup sits inside this check, so with zero rows the recyclerView field
        // stays null and no adapter is attached.
        if (db.numberOfRows() > 0) {
            songList = db.getAllSongs();

            recyclerView = v.findViewById(R.id.wishlist_recyclerview);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);

            // The adapter keeps this list by reference and gets the fragment's context for
            // inflating rows and starting PlayerActivity.
            mAdapter = new VideoListAdapter(getContext(), songList);

            recyclerView.setAdapter(mAdapter);
        }
        return v;
    }
}
