/*
 * Binds a list of strings to category tiles in a RecyclerView. Each tile gets a custom font, a
 * background drawable chosen by its position, and an entry animation that depends on the direction
 * of scrolling. Apart from this, showInterstitial loads a Google Mobile Ads interstitial and
 * forwards the caller's intent to intentAfterInterstitial. The binding and the ad flow share only
 * the Activity passed to the constructor and the progress dialog built from it.
 */
package com.velvanor.tagaloglovesongs.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvanor.tagaloglovesongs.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    ArrayList<String> bld;
    Activity context;
    /**
     * Starts at -1, so the first bind (position 0) counts as moving down the list and gets the
     * up_from_bottom animation.
     */
    private int lastPosition = -1;
    private InterstitialAd mInterstitialAd;
    boolean flag = false;
    int count = 0;
    int pos = 0;
    public boolean canLoadInterstitial = true;
    /**
     * While this is false, every bind runs an entry animation.
     */
    private boolean isDataChanged = false;
    ProgressDialog progressDialog;
    /**
     * The order here sets the order of tile colours. Adding or removing a drawable changes the
     * length of the cycle used in onBindViewHolder.
     */
    private final int backgroundColors[] = {R.drawable.a,R.drawable.b,R.drawable.c,R.drawable.d,R.drawable.e,R.drawable.f,R.drawable.g,R.drawable.h};



    public CategoryAdapter(Activity context, ArrayList<String> bld) {
        this.bld = bld;
        this.context = context;
        // A single dialog per adapter, tied to the Activity. The ad callbacks below dismiss it
        // before the next screen starts.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Ads Loading....");
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params. RecyclerView attaches the view itself; attaching it here would make RecyclerView
        // throw.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (!isDataChanged) {
            // Example: scrolling down binds position 5 after position 4, so the row animates
            // up_from_bottom. Binding position 2 after position 9 when scrolling back picks
            // down_from_top.
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        holder.name.setText( bld.get(position));
        // The tiles cycle through all eight drawables: position 7 gets h and position 8 gets a.
        Drawable background = ContextCompat.getDrawable(context, backgroundColors[position % backgroundColors.length]);
        holder.name.setBackgroundDrawable(background);
        // Binding the last row resets the flag to false.
        if (position == bld.size() - 1) {
            isDataChanged = false;
        }

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView cardviewitem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            cardviewitem = itemView.findViewById(R.id.cardviewitem);
            // The font is loaded once per ViewHolder, not once per bind. If the asset is missing,
            // createFromAsset throws a RuntimeException while the row is being created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/teenbd.ttf");
            name.setTypeface(typeface);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from bld, so bld must not be null, and changes to it need a
        // notify call on the adapter.
        return bld.size();
    }

    private void thisWasClicked(int position) {
    }

    /**
     * Each call loads a new interstitial and shows it as soon as it loads. The intent is started
     * after the ad is dismissed or fails to show, when no ad loads, or when setting up the load
     * throws.
     */
    public void showInterstitial(Intent intent) {
        try {

            // Create the InterstitialAdLoadCallback that manages the ad loading.
            InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(context);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                // The dialog is dismissed before the next activity starts, so it
                                // does not stay over the new screen.
                                progressDialog.dismiss();
                                intentAfterInterstitial(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                progressDialog.dismiss();
                                intentAfterInterstitial(intent);
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Code to be executed when the interstitial ad fails to load.
                    Log.i("Ads", loadAdError.getMessage());
                    // The reference is cleared, so a failed load leaves no earlier ad held here.
                    mInterstitialAd = null;
                    progressDialog.dismiss();
                    intentAfterInterstitial(intent);
                }
            };
            AdRequest adRequest = new AdRequest.Builder().build();
            // load is asynchronous. showInterstitial returns at once, and the intent starts later
            // from one of the callbacks.
            InterstitialAd.load(context, "YOUR_AD_UNIT_ID", adRequest, adLoadCallback);
        } catch (Exception e) {
            // Here the intent starts before the dialog is dismissed, the reverse of the order used
            // in the callbacks.
            intentAfterInterstitial(intent);
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    public void intentAfterInterstitial(Intent intent) {
        // Starts the intent from the Activity given to the constructor, without adding flags, so
        // the new screen opens in the same task.
        context.startActivity(intent);
    }
}
