/*
 * Stand-in for Meta Audience Network, which no registry here serves: only the members this app
 * calls. It never loads an ad.
 */
package com.facebook.ads;

/** Only named as a field type by the app. */
public class InterstitialAd {
}
