/*
 * Stand-in for Meta Audience Network, which no registry here serves: only the members this app
 * calls. It never loads an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "Stand-in initialised: no ads will load");
    }
}
