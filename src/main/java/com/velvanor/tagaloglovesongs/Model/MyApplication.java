/*
 * Application subclass that runs once per process, before any component starts. It enables
 * MultiDex, stores itself in two static references, and registers a ConnectivityReceiver for
 * network changes. It also starts the Facebook Audience Network and Google Mobile Ads SDKs.
 * setConnectivityListener stores a single static listener on ConnectivityReceiver, and each call
 * replaces the one before.
 */
package com.velvanor.tagaloglovesongs.Model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    public static final String TAG = "MyApplication";

    /**
     * Refers to the same object as mInstance once onCreate has run.
     */
    public static MyApplication adsActivity;
    private static MyApplication mInstance;
    public Activity activity;
    public boolean flag;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This has to run after super.attachBaseContext, because MultiDex needs the base context
        // to load the secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        activity = new Activity();
        adsActivity = this;
        // Connectivity changes reach the listener that setConnectivityListener set. Android 7 and
        // later send CONNECTIVITY_ACTION only to receivers registered at run time.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AudienceNetworkAds.initialize(this);
        // The completion callback is empty, so nothing waits for the ads SDK to finish starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The field is static, so only one listener is active at a time, and it stays in place
        // until it is replaced.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

}
