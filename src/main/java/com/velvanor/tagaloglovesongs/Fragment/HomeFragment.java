/*
 * Builds the home screen: a random banner from SplashActivity.banner_list, and a fixed list of
 * category names shown through CategoryAdapter. Banner images are fetched off the main thread by
 * DownloadImageTask, and tapping a banner opens its link. When the device is online, tapping a
 * category shows a progress dialog and requests an interstitial. The user then reaches
 * VideoListActivity with the category name and its index after the ad closes or fails to show. If
 * the ad fails to load, the user goes there directly, or first through a dialog showing a random
 * image from SplashActivity.full_list. onResume and onDestroy dismiss whichever of the two dialogs
 * is still showing.
 */
package com.velvanor.tagaloglovesongs.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvanor.tagaloglovesongs.Activity.SplashActivity;
import com.velvanor.tagaloglovesongs.Activity.VideoListActivity;
import com.velvanor.tagaloglovesongs.Adapter.CategoryAdapter;
import com.velvanor.tagaloglovesongs.Model.RecyclerTouchListener;
import com.velvanor.tagaloglovesongs.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class HomeFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private ImageView imageview1;
    private AlertDialog alertdialog;
    private CardView cv_close;
    private AdView mAdView1;
    ArrayList<String> category = new ArrayList<>();
    /**
     * Static, so it is shared across instances and readable without one; a category tap sets it to
     * true, and nothing in this class sets it back.
     */
    public static boolean flag = false;
    private int counter = 1;
    int count = 0;
    ProgressDialog progressDialog;
    TextView textview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = v.findViewById(R.id.category_recyclerview);
        imageview1 = v.findViewById(R.id.imageview1);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Created once per view and reused by every tap; the ad callbacks dismiss it, and so do
        // onResume and onDestroy if it is still showing.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait while ads is loading...");

        if (isOnline()) {
            // The empty check must come first, because Random.nextInt with a bound of 0 throws
            // IllegalArgumentException.
            if(SplashActivity.banner_list.size() == 0)
            {
                Log.e("Error","No Ads come");
            }
            else {
                try {
                    Random rand = new Random();
                    // With 3 banners, n is 0, 1 or 2, and both the image URL and the link come
                    // from entry n, so the picture shown and the page it opens belong together.
                    int n = rand.nextInt(SplashActivity.banner_list.size());

                    String banner = SplashActivity.banner_list.get(n).getBanner();
                    String banner_link = SplashActivity.banner_list.get(n).getLink();

                    // The download runs in the background and sets the image when it finishes; if
                    // it fails, the view gets a null bitmap.
                    new DownloadImageTask(imageview1)
                            .execute(banner);

                    // banner_link is never reassigned, so the anonymous listener can capture it.
                    imageview1.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(banner_link));
                                    startActivity(it);
                                }
                            }
                    );
                }
                catch (IndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }


        } else {
            Log.e("Error","No internet: ");
        }


        // Order matters: the tapped position indexes this list for the category extra, and the
        // same number is passed as position. A view built again starts from an empty list.
        category.clear();
        category.add("Tagalog Love Songs");
        category.add("Opm Tagalog Songs");
        category.add("Tagalog Sad Songs");
        category.add("Opm Love Songs");
        category.add("Filipino Songs");
        category.add("Tagalog Old Songs");
        category.add("Tagalog Folk Song");
        category.add("Pinoy Music Video");
        category.add("Hugot Love Songs");
        category.add("Pinoy Love Songs");
        category.add("Philippines Singer");
        category.add("Pampatulog Love Songs");
        category.add("Tagalog Religious Songs");
        category.add("Tagalog Gospel Songs");
        category.add("Tagalog Christmas Songs");
        category.add("Tagalog Worship Songs");

        mAdapter = new CategoryAdapter(getActivity(), category);
        recyclerView.setAdapter(mAdapter);

        // RecyclerTouchListener reports the tapped row's adapter position, which indexes the
        // category list built above.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                if (count == 0) {

                    count = 0;

                    flag = true;


                    if (isOnline()) {
                        // The dialog is shown before the asynchronous load so the user sees a wait
                        // until one of the callbacks below dismisses it.
                        progressDialog.show();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // load returns at once, and the result arrives later through onAdLoaded or
                        // onAdFailedToLoad on this callback.
                        InterstitialAd.load(getActivity(),"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;
                                        if (mInterstitialAd != null) {
                                            // The progress dialog stays up behind the ad and is
                                            // dismissed only when the ad is closed or fails to
                                            // show.
                                            mInterstitialAd.show(getActivity());

                                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                                @Override
                                                public void onAdClicked() {
                                                    super.onAdClicked();
                                                    // Called when a click is recorded for an ad.
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    super.onAdDismissedFullScreenContent();
                                                    // Called when ad is dismissed.

                                                    progressDialog.dismiss();
                                                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                    // position is the final tap parameter captured by
                                                    // these callbacks, so the category name and index
                                                    // match the tapped row even though an ad ran in
                                                    // between.
                                                    intent.putExtra("category", category.get(position));
                                                    intent.putExtra("position", position);
                                                    getActivity().startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    super.onAdFailedToShowFullScreenContent(adError);
                                                    // Called when ad fails to show.

                                                    progressDialog.dismiss();
                                                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                    intent.putExtra("category", category.get(position));
                                                    intent.putExtra("position", position);
                                                    getActivity().startActivity(intent);
                                                }

                                                @Override
                                                public void onAdImpression() {
                                                    super.onAdImpression();
                                                    // Called when an impression is recorded for an ad.
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    super.onAdShowedFullScreenContent();
                                                    // Called when ad is shown.
                                                }
                                            });

                                        } else {
                                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                        }
                                        Log.i("Ads", "onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        Log.i("Ads", loadAdError.getMessage());
                                        progressDialog.dismiss();
                                        // The user left this screen while the ad loaded, so
                                        // there is no activity to go on from.
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        // With no full-screen images available, the user goes
                                        // straight to the list; this also keeps the nextInt call
                                        // below from receiving a zero bound.
                                        if (SplashActivity.full_list.size() == 0) {
                                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                            intent.putExtra("category", category.get(position));
                                            intent.putExtra("position", position);
                                            getActivity().startActivity(intent);
                                        } else {
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

                                                // Inflated without a parent because the dialog
                                                // supplies the window the view is placed in.
                                                View dialogView = getLayoutInflater().inflate(R.layout.custom_interstitial, null);
                                                // These flags request a full-screen layout with
                                                // hidden status and navigation bars, kept hidden in
                                                // sticky immersive mode, so the image covers the
                                                // screen.
                                                dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                                builder.setView(dialogView);

                                                final ImageView preview = dialogView.findViewById(R.id.preview);
                                                cv_close = dialogView.findViewById(R.id.cv_close);

                                                Random rand = new Random();
                                                // n falls in 0 to size-1, and the image and link are
                                                // both read from entry n so the tap target matches
                                                // the picture.
                                                int n = rand.nextInt(SplashActivity.full_list.size());

                                                String banner = SplashActivity.full_list.get(n).getBanner();
                                                final String full_link = SplashActivity.full_list.get(n).getLink();

                                                new DownloadImageTask(preview).execute(banner);

                                                cv_close.setVisibility(View.VISIBLE);


                                                // Tapping the image opens its link with ACTION_VIEW
                                                // and leaves the dialog showing.
                                                preview.setOnClickListener(new View.OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        // counter starts at 1 and increases by one for each
                                                        // tap on a preview image while this fragment exists.
                                                        counter++;

                                                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(full_link));
                                                        startActivity(it);
                                                    }
                                                });

                                                cv_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The user is sent on only while the dialog is
                                                        // showing, so a tap after it has been dismissed, for
                                                        // example by onResume, does nothing.
                                                        if (alertdialog != null && alertdialog.isShowing()) {
                                                            alertdialog.dismiss();
                                                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                            intent.putExtra("category", category.get(position));
                                                            intent.putExtra("position", position);
                                                            getActivity().startActivity(intent);
                                                        }
                                                    }
                                                });

                                                // Stored in the field before show so the close
                                                // handler, onResume and onDestroy can reach the
                                                // dialog.
                                                alertdialog = builder.create();
                                                alertdialog.show();
                                            } catch (IndexOutOfBoundsException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        // Runs after either branch above, but not after the early
                                        // return when the fragment has no activity.
                                        mInterstitialAd = null;
                                    }
                                });
                    }
                }
                else {
                    // This branch shows no ad and opens the category's list at once with the same
                    // two extras.
                    count = 0;
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("category", category.get(position));
                    intent.putExtra("position", position);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));
        return v;
    }

    /**
     * Goes through getActivity, so it must run while the fragment is attached. It returns false
     * when there is no active network and counts a connecting network as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Fetches one image by URL in the background and places it in the ImageView passed to the
     * constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only urls[0] is read, and try-with-resources closes the stream. Any failure, such as a
         * malformed URL or a network or I/O error, leaves bitmap null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // getMessage can be null, and Log.e with a null message throws, so the message is
                // logged as text.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread; a null result clears whatever image the view held.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (alertdialog != null && alertdialog.isShowing()) {
            alertdialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertdialog != null && alertdialog.isShowing()) {
            alertdialog.dismiss();
        }
    }
}
