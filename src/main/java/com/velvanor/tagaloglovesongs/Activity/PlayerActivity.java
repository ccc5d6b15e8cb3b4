/*
 * Plays one video on an embed page in a WebView, shows its title, channel and description, and
 * toggles it as a favourite. Every video field arrives as a string extra of the starting intent,
 * position included. showFavourite reads the saved state through DatabaseHelper and sets both the
 * flag and the label, while writes go through DBManager, which is opened in onCreate and closed in
 * onDestroy. After each click the state is read from the database again rather than flipped
 * locally.
 */
package com.velvanor.tagaloglovesongs.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvanor.tagaloglovesongs.Model.DBManager;
import com.velvanor.tagaloglovesongs.Model.DatabaseHelper;
import com.velvanor.tagaloglovesongs.R;

/**
 * Plays one video on its embed page, shows its title, channel and description, and saves or
 * removes it as a favourite.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Copied from the intent so the click handler can insert the row later; an extra that is
     * absent stays null.
     */
    String videoId, channelId, url, category, description, channelTitle, name, position;
    Button favourite;
    /** What the button shows: whether the song was saved when last read. */
    boolean saved;
    DatabaseHelper db;
    DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoId = getIntent().getStringExtra("VideoId");
        channelId = getIntent().getStringExtra("channelId");
        url = getIntent().getStringExtra("URL");
        category = getIntent().getStringExtra("category");
        description = getIntent().getStringExtra("description");
        channelTitle = getIntent().getStringExtra("channelTitle");
        name = getIntent().getStringExtra("name");
        position = getIntent().getStringExtra("position");

        WebView webView = findViewById(R.id.player_webview);
        // Set before loadUrl, so the embed page runs with JavaScript from its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
        ((TextView) findViewById(R.id.player_title)).setText(name);
        ((TextView) findViewById(R.id.player_channel)).setText(channelTitle);
        ((TextView) findViewById(R.id.player_description)).setText(description);

        db = new DatabaseHelper(this);
        dbManager = new DBManager(this).open();
        favourite = findViewById(R.id.favourite_button);
        showFavourite();
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by the flag from the last showFavourite, not by a fresh query.
                if (saved) {
                    dbManager.deletebyId(videoId);
                } else {
                    // Stores the intent's fields in this order; description is not among them.
                    dbManager.insert(videoId, channelId, category, name, channelTitle, url, position);
                }
                // Re-reads the database, so the flag and the label match what was actually
                // written.
                showFavourite();
            }
        });
    }

    private void showFavourite() {
        // Looked up by videoId alone.
        saved = db.CheckIsDataAlreadyInDBorNot(videoId);
        favourite.setText(saved ? R.string.remove_favourite : R.string.add_favourite);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DBManager opened in onCreate.
        dbManager.close();
    }
}
