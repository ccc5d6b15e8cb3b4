/*
 * Lifecycle observer that loads an app-open ad through the Google Mobile Ads library each time
 * ON_START is delivered, then shows it over the held activity. Nothing is cached: each start makes
 * a new request. A failed load is only logged under the tag "AppOpenSplashManager", which HomeTest
 * reads to confirm that a request was made.
 */
package com.velvanor.tagaloglovesongs.adsintegration004;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Asks for an app-open ad whenever the observed lifecycle starts, and shows it over the activity
 * once it loads. AppOpenSplashManager_LifecycleAdapter delivers ON_START to onStart.
 */
public class AppOpenSplashManager implements LifecycleObserver {

    private static final String TAG = "AppOpenSplashManager";
    /**
     * Held for the observer's lifetime and used both to load the ad and to show it.
     */
    private final Activity activity;

    public AppOpenSplashManager(Activity activity) {
        this.activity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AppOpenAd.load(activity, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // Shown as soon as it loads; the ad is not kept for a later start.
                        ad.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The message starts with "No app-open ad", the prefix that
                        // splashStartAsksForAnAppOpenAd checks for.
                        Log.i(TAG, "No app-open ad: " + loadAdError.getMessage());
                    }
                });
    }
}
