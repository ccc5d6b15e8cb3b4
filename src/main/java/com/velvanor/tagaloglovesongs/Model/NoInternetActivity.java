/*
 * Screen with a single button that starts the splash again and then finishes itself.
 */
package com.velvanor.tagaloglovesongs.Model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.R;

/**
 * Shown when the splash cannot reach the placements server; "Try again" starts the splash anew.
 */
public class NoInternetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new splash instance runs the whole startup fetch again.
                startActivity(new Intent(NoInternetActivity.this, SplashActivity.class));
                // Finished, so going back from the new splash does not return to this screen.
                finish();
            }
        });
    }
}
