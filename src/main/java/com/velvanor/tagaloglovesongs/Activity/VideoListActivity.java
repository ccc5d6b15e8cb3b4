/*
 * Builds a paged list of search results for one category and routes taps on its rows to
 * PlayerActivity. The category name from the intent, with its spaces removed, is the search query.
 * FirstPageTask fetches up to 25 results, or reads a bundled page from category_<position> when
 * the server replies with a non-200 status. NextPageTask adds up to 50 more rows each time the
 * list is scrolled to its end, using the paging token that the last parse stored. Requests and
 * JSON parsing run on AsyncTask background threads, while slist, the adapter and the tap listener
 * change only in onPostExecute on the main thread. Connectivity callbacks either restart the
 * first-page fetch or close the screen, and SplashActivity's banner lists supply the preview image
 * and the house ad shown when an interstitial fails to load.
 */
package com.velvanor.tagaloglovesongs.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.velvanor.tagaloglovesongs.Adapter.VideoAdapter;
import com.velvanor.tagaloglovesongs.AssetsHelper;
import com.velvanor.tagaloglovesongs.Item;
import com.velvanor.tagaloglovesongs.Model.Config;
import com.velvanor.tagaloglovesongs.Model.ConnectivityReceiver;
import com.velvanor.tagaloglovesongs.Model.Footer;
import com.velvanor.tagaloglovesongs.Model.ListItem;
import com.velvanor.tagaloglovesongs.Model.MyApplication;
import com.velvanor.tagaloglovesongs.Model.OnLoadMoreListener;
import com.velvanor.tagaloglovesongs.Model.RecyclerTouchListener;
import com.velvanor.tagaloglovesongs.R;
import com.velvanor.tagaloglovesongs.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos of one category and opens the player for a tapped row. Every second tap goes
 * through an interstitial ad first. slist, nextPageItems, position and the layout fields are static,
 * so they hold only the state of the most recently created instance.
 */
public class VideoListActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Shared with the scroll listener, which compares its last visible row with the end of slist
     * to decide when to ask for another page.
     */
    private static LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Paging token of the last parsed page. Both parsers write the text "null" when a page has no
     * nextPageToken, and onLoadMore treats that text or a real null as "no more pages".
     */
    String  token;
    VideoAdapter videoAdapter;
    Toolbar toolbar;
    /**
     * Rows backing the adapter: ListItem rows, plus one trailing Footer while NextPageTask runs.
     * Row positions reported by the tap listener index straight into this list.
     */
    public static ArrayList<Item> slist;
    /**
     * Rows of the page NextPageTask is loading. They are filled on the background thread and
     * appended to slist in its onPostExecute.
     */
    public static ArrayList<Item> nextPageItems;
    private static RelativeLayout bottomLayout;
    List<ListItem> bitem,bitem1;
    String cat, c;
    TextView title;
    ImageView back;
    Intent i;
    /**
     * Category index taken from the intent. It picks the asset folder category_<position> and goes
     * to the player as a string extra; it is never a row index.
     */
    public static int position = 0;
    private AlertDialog alertdialog;
    /** The row tap listener attached last; a new result replaces it, so one tap opens one player. */
    private RecyclerTouchListener touchListener;
    /**
     * Tap counter for the ad cadence. With 0 or 3 the next tap opens the player directly and sets
     * 1; with 1 the next tap goes through an interstitial and sets 3. Starting from 0, taps
     * therefore alternate direct, ad, direct, ad.
     */
    private int count1 = 0;
    private AsyncTask nextPageTask;
    private Dialog dialog;
    private Context mContext;
    private CardView cv_close;
    private ImageView preview;
    private AdView mAdView,mAdView1;
    private int count = 0;
    /**
     * Set true in onCreate and recomputed only when FirstPageTask ends on its non-"true" path;
     * onLoadMore starts a page load only while it is true.
     */
    private boolean hasMore;
    Object obj;
    /**
     * current is the number of the next bundled JSON page. It starts at 1 and rises by one each
     * time FirstPageTask ends without "true". total is the value AssetsHelper.listSize gives for
     * category_<position>, the upper bound that keeps hasMore true.
     */
    private int current = 1, total = 0;
    /**
     * Shown while an interstitial loads. The ad callbacks, onResume and onDestroy each dismiss it.
     */
    ProgressDialog progressDialog;
    int counter=1;
    int len;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mContext = this;
        i = getIntent();
        cat = i.getStringExtra("category");
        count = i.getIntExtra("count",0);
        position = getIntent().getIntExtra("position",0);
        // Computed before any fetch, because FirstPageTask's fallback path compares current
        // against it.
        total = AssetsHelper.listSize(mContext,"category_"+position);
        preview = findViewById(R.id.preview);
        back = findViewById(R.id.backarrow);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // cat is used unchanged for the title and for every ListItem; only the query uses the
        // stripped form.
        title.setText(cat);
        // c goes into the request URL as it is, so a category such as "Love Songs" is sent as
        // q=LoveSongs.
        c = cat.replaceAll(" ", "");
        Log.i("category", c);
        // This can start the first fetch before slist and recyclerView are assigned below. It
        // relies on FirstPageTask delivering its result later, on the main thread.
        checkConnection();
        // Each onCreate starts from an empty list, so rows from an earlier instance are not kept
        // through the static field.
        slist = new ArrayList<Item>();
        bottomLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        recyclerView = findViewById(R.id.video_recyclerview);
        mLayoutManager =new LinearLayoutManager(VideoListActivity.this);
        // The list needs its layout manager before the first result arrives, since onPostExecute
        // only sets an adapter.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Reaching the last row asks for the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // This fires on every scroll callback while the last row is visible. The footer
                // check in onLoadMore keeps it from starting repeated requests, and the isEmpty
                // guard keeps hasFooter from reading index -1.
                if (!slist.isEmpty() && mLayoutManager.findLastVisibleItemPosition() == slist.size() - 1) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        progressDialog = new ProgressDialog(this);
        // The same dialog instance is reused for every ad tap; only show and dismiss are called on
        // it afterwards.
        progressDialog.setMessage("Please wait while ads is loading...");
        hasMore = true;
        // The banner is requested only with an active network. Offline, the preview keeps whatever
        // the layout gives it.
        if (isOnline()) {

            // An empty banner list leaves the preview untouched, and no click handler is attached
            // to it.
            if(SplashActivity.banner_list.size()==0)
            {
                Log.e("Error","No Ads come");
            }
            else
            {
                try
                {
                    // nextInt(size) yields 0..size-1, for example 0 to 3 for four banners, so each
                    // opening of the screen may show a different banner.
                    final int id = new Random().nextInt(SplashActivity.banner_list.size());
                    String url = SplashActivity.banner_list.get(id).getBanner();
                    String banner_link = SplashActivity.banner_list.get(id).getLink();
                    // The image loads off the main thread. If the download fails, the task sets a
                    // null bitmap, which clears the preview.
                    new DownloadImageTask(preview)
                            .execute(url);

                    // A tap hands the banner's link to whatever app handles ACTION_VIEW for it.
                    preview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner_link));
                            startActivity(intent);
                        }
                    });
                }
                catch (IndexOutOfBoundsException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else{
            Log.e("Error","No internet: ");
        }
    }
    /**
     * Checks the device's active network directly, unlike checkConnection, which asks
     * ConnectivityReceiver. It returns false when there is no active network, and a connecting
     * network counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Loads the next page while there is one and none is loading (the footer shows while one is).
     */
    private final OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // token must hold a real page token, which only a parsed page can supply. A Footer at
            // the end of slist means a NextPageTask has not finished yet, so no second one starts.
            if (hasMore && token != null && !token.equals("null") && !hasFooter()) {
                nextPageTask = new NextPageTask().execute();
            }
        }
    };

    /**
     * Reads the last element, so slist must not be empty; the scroll listener, its only source of
     * calls, checks that first. The local position hides the static field of the same name.
     */
    private boolean hasFooter() {
        int position = slist.size() - 1;
        return (slist.get(position) instanceof Footer);
    }
    /**
     * With a connection, each call starts a fresh first-page fetch of up to 25 results. A
     * reconnect reported to onNetworkConnectionChanged therefore appends another first page to
     * slist. Without a connection it shows a red snackbar and closes the screen.
     */
    private void showSnack(boolean isConnected) {
        String message;
        if (isConnected) {
            message = "";
            new FirstPageTask().execute(Config.searchUrl() + "?part=snippet&maxResults=25&q=" + c + "&key=" + Config.YOUTUBE_API_KEY);
        } else {
            message = "Sorry! Not connected to internet";
            // The snackbar is anchored on R.id.fab, so that view must exist in
            // activity_video_list.
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
            // finish runs 3000 ms later even if the connection comes back in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * The result comes from ConnectivityReceiver's static check, not from isOnline, so the two
     * checks can disagree.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    @Override
    protected void onResume() {
        // Returning from the player or an ad lands here, so any leftover progress or house-ad
        // dialog is closed first.
        super.onResume();
        if (alertdialog != null && alertdialog.isShowing()) {
            alertdialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Handing this activity to MyApplication makes onNetworkConnectionChanged the callback for
        // later connectivity changes.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Returns "true", "false" or null to onPostExecute. onPostExecute appends the parsed rows and
     * attaches a new adapter and tap listener whatever the result.
     */
    private class FirstPageTask extends AsyncTask<String, ListItem, String> {
        /** Rows parsed in the background; onPostExecute appends them to slist on the main thread. */
        private final List<Item> rows = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode performs the request. A network failure here throws an
                // IOException and returns null, so the asset fallback runs only when the server
                // actually answers with a non-200 status.
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    br.close();
                    // The connection is closed on the success path here and on the fallback path
                    // below, but not when an exception is thrown.
                    urlConnection.disconnect();

                    return ParseResponse(response.toString());

                }
                else {
                    urlConnection.disconnect();
                    // Fall back to the bundled JSON page for this category
                    String  assets_loader = "category_"+position+"/"+current+".json";
                    String jsonData = utils.loadJSONFromAsset(mContext, assets_loader);
                    // The items are still collected for slist, but the parse result is dropped,
                    // so this path always ends with "false" below and advances current.
                    ParseResponse(jsonData);
                }
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }  catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return "false";
        }

        /**
         * Collects one list row per search item in rows and stores the paging token. Items are
         * numbered 1..n within this page only.
         */
        private String ParseResponse(String result)
        {
            // Runs on the background thread, and besides filling rows it writes the shared token
            // field. It returns "true" when items is non-empty and "false" when it is empty. It
            // returns null when result is the text "null" or when the root object or the items
            // array fails to parse.
            Log.i("response",result);

            JSONObject jsonRootObject = null;
            String a = null;
            ListItem item = null;
            // The text "null" skips parsing entirely, leaving token and rows unchanged and
            // returning null.
            if(!result.equals("null"))
            {
                try {
                    bitem = new ArrayList<>();
                    jsonRootObject = new JSONObject(result);
                    // A page without nextPageToken is the last one, and the "null" text written
                    // then is what onLoadMore checks.
                    if (jsonRootObject.has("nextPageToken")) {
                        token = jsonRootObject.getString("nextPageToken");
                    }
                    else
                    {
                        token = "null";
                    }
                    JSONArray jsonArray = jsonRootObject.getJSONArray("items");
                    // An empty items array leaves a as "false", so onPostExecute treats it like
                    // the asset path and advances current.
                    if (jsonArray.length() > 0) {
                        len = jsonArray.length();
                        // a becomes "true" before the loop, so a JSONException on a later entry
                        // still returns "true" and keeps the rows collected up to that entry.
                        a = "true";
                        List data = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            data = new ArrayList<>();
                            JSONObject arrayObject = jsonArray.getJSONObject(i);
                            JSONObject idObject = arrayObject.getJSONObject("id");
                            JSONObject snippetObject = arrayObject.getJSONObject("snippet");
                            JSONObject thumbnail = snippetObject.getJSONObject("thumbnails").getJSONObject("default");

                            // A result is either a video or a playlist. Both go into the same
                            // ListItem slot, so the player receives a playlist id under "VideoId"
                            // too. Any other result, such as a channel, adds no row.
                            item = null;
                            if (idObject.has("videoId")) {
                                // The row number is the JSON index plus one, so a skipped entry
                                // leaves a gap: a channel at index 2 gives rows numbered 1, 2, 4.
                                // The thumbnail URL fills two argument slots of ListItem.
                                item = new ListItem(String.valueOf(i + 1), snippetObject.getString("channelId"), idObject.getString("videoId"), snippetObject.getString("channelTitle"), cat,snippetObject.getString("description"), snippetObject.getString("title"), thumbnail.getString("url"), thumbnail.getString("url"), "", snippetObject.getString("publishedAt"));
                            } else if (idObject.has("playlistId")) {
                                item = new ListItem(String.valueOf(i + 1), snippetObject.getString("channelId"), idObject.getString("playlistId"), snippetObject.getString("channelTitle"), cat,snippetObject.getString("description"), snippetObject.getString("title"), thumbnail.getString("url"), thumbnail.getString("url"), "", snippetObject.getString("publishedAt"));
                            }
                            data.add(i+1);
                            if (item != null) {
                                // Only rows is written here; slist is touched later, on the main
                                // thread.
                                rows.add(item);
                            }
                        }
                        obj = Collections.min(data);
                    }
                    else {
                        a = "false";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return a;

        }
        /**
         * Runs on the main thread after doInBackground, whatever it returned.
         */
        @Override
        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            // Appended even on failure, when rows is empty, so slist keeps rows from any earlier
            // first-page fetch and the new page follows them.
            slist.addAll(rows);

            // Only "true" skips the asset counter. "false" and null both take the else branch,
            // which advances current and recomputes hasMore.
            if("true".equals(a))
            {
                // A new adapter and a new touch listener are attached on every result. The
                // listener of an earlier result is removed first.
                videoAdapter = new VideoAdapter(VideoListActivity.this,slist,position,count);
                recyclerView.setAdapter(videoAdapter);

                // Removing the previous listener first keeps one listener attached; on the first
                // result touchListener is still null.
                recyclerView.removeOnItemTouchListener(touchListener);
                recyclerView.addOnItemTouchListener(touchListener = new RecyclerTouchListener(VideoListActivity.this, recyclerView, new RecyclerTouchListener.ClickListener() {

                    @Override
                    public void onClick(View view, final int position1) {

                        // position1 is the tapped row. The cast holds for every row except the
                        // temporary Footer at the end.
                        final ListItem model = (ListItem) slist.get(position1);
                        if(count1 == 1)
                        {
                            // count1 becomes 3 before the online check. When offline, this tap
                            // therefore opens nothing, and the next tap opens the player directly.
                            count1 = 3;
                            if (isOnline()) {

                                // The dialog stays up until an ad callback dismisses it, covering
                                // the time the load takes.
                                progressDialog.show();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(VideoListActivity.this,"YOUR_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull final InterstitialAd ad) {
                                                // The player opens from
                                                // onAdDismissedFullScreenContent or
                                                // onAdFailedToShowFullScreenContent, so it starts
                                                // after the user closes the ad or when the ad cannot
                                                // show.
                                                mInterstitialAd = ad;

                                                if (mInterstitialAd != null) {
                                                    mInterstitialAd.show(VideoListActivity.this);
                                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                        /** Called when the ad failed to show full screen content. */
                                                        @Override
                                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                            super.onAdFailedToShowFullScreenContent(adError);

                                                            progressDialog.dismiss();
                                                            // Every launch point builds the same eight extras:
                                                            // channel id, the video or playlist id under
                                                            // "VideoId", URL, category, description, channel
                                                            // title, title under "name", and the category index
                                                            // as a string under "position".
                                                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                            i.putExtra("channelId", model.getChannelid());
                                                            i.putExtra("VideoId", model.getVideoid());
                                                            i.putExtra("URL", model.getUrl());
                                                            i.putExtra("category", model.getCategory());
                                                            i.putExtra("description",model.getDescription());
                                                            i.putExtra("channelTitle",model.getChanneltitle());
                                                            i.putExtra("name", model.getTitle());
                                                            // This is the static category index, not position1.
                                                            // For category index 2 the player receives "2"
                                                            // whichever row was tapped.
                                                            i.putExtra("position",String.valueOf(position));
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            mContext.startActivity(i);
                                                        }

                                                        /** Called when the ad is shown. */
                                                        @Override
                                                        public void onAdShowedFullScreenContent() {
                                                            super.onAdShowedFullScreenContent();
                                                        }

                                                        /** Called when ad dismissed full screen content. */
                                                        @Override
                                                        public void onAdDismissedFullScreenContent() {
                                                            super.onAdDismissedFullScreenContent();
                                                            // Dismissed before the player starts, so it is not
                                                            // left over the screen when the user returns.
                                                            progressDialog.dismiss();
                                                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                            i.putExtra("channelId", model.getChannelid());
                                                            i.putExtra("VideoId", model.getVideoid());
                                                            i.putExtra("URL", model.getUrl());
                                                            i.putExtra("category", model.getCategory());
                                                            i.putExtra("description",model.getDescription());
                                                            i.putExtra("channelTitle",model.getChanneltitle());
                                                            i.putExtra("name", model.getTitle());
                                                            i.putExtra("position",String.valueOf(position));
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            mContext.startActivity(i);
                                                        }

                                                        /** Called when an impression is recorded for an ad. */
                                                        @Override
                                                        public void onAdImpression() {
                                                            super.onAdImpression();
                                                        }

                                                        /** Called when ad is clicked. */
                                                        @Override
                                                        public void onAdClicked() {
                                                            super.onAdClicked();
                                                        }
                                                    });

                                                } else {
                                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                                }
                                                Log.i("Ads", "onAdLoaded");
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                                                // When the network ad fails to load, a house ad from
                                                // SplashActivity.full_list stands in. With an empty
                                                // list, the player opens at once.
                                                Log.i("Ads", adError.getMessage());
                                                progressDialog.dismiss();
                                                if (SplashActivity.full_list.size() == 0) {
                                                    Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                    i.putExtra("channelId", model.getChannelid());
                                                    i.putExtra("VideoId", model.getVideoid());
                                                    i.putExtra("URL", model.getUrl());
                                                    i.putExtra("category", model.getCategory());
                                                    i.putExtra("description",model.getDescription());
                                                    i.putExtra("channelTitle", model.getChanneltitle());
                                                    i.putExtra("name", model.getTitle());
                                                    i.putExtra("position",String.valueOf(position));
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(i);
                                                } else {
                                                    final AlertDialog.Builder builder = new AlertDialog.Builder(VideoListActivity.this, R.style.DialogTheme);
                                                    View view = getLayoutInflater().inflate(R.layout.custom_interstitial, null);
                                                    // These flags hide the status and navigation bars
                                                    // while the house ad is on screen.
                                                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                                                    builder.setView(view);
                                                    ImageView imageView = view.findViewById(R.id.preview);
                                                    // cv_close is a field, so it always refers to the
                                                    // close button of the most recent house-ad dialog.
                                                    cv_close = view.findViewById(R.id.cv_close);

                                                    // A random entry is picked as for the banner:
                                                    // nextInt(size) yields 0..size-1.
                                                    final int id = new Random().nextInt(SplashActivity.full_list.size());
                                                    String url = SplashActivity.full_list.get(id).getBanner();
                                                    String full_link = SplashActivity.full_list.get(id).getLink();
                                                    new DownloadImageTask(imageView)
                                                            .execute(url);
                                                    // The close button is made visible here; it is the
                                                    // only control in the dialog that leads to the
                                                    // player.
                                                    cv_close.setVisibility(View.VISIBLE);
                                                    // Tapping the image opens the house ad's link
                                                    // instead of the player.
                                                    imageView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(full_link));
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    // The player opens only through this button and only
                                                    // while alertdialog is showing. Closing the dialog
                                                    // any other way, including the dismiss in onResume,
                                                    // opens no player.
                                                    cv_close.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {
                                                            if (alertdialog != null && alertdialog.isShowing()) {
                                                                alertdialog.dismiss();
                                                                Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                                i.putExtra("channelId", model.getChannelid());
                                                                i.putExtra("VideoId", model.getVideoid());
                                                                i.putExtra("URL", model.getUrl());
                                                                i.putExtra("category", model.getCategory());
                                                                i.putExtra("description",model.getDescription());
                                                                i.putExtra("channelTitle",model.getChanneltitle());
                                                                i.putExtra("name", model.getTitle());
                                                                i.putExtra("position",String.valueOf(position));
                                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                mContext.startActivity(i);
                                                            }
                                                        }
                                                    });

                                                    // Kept in a field so that onResume, onDestroy and
                                                    // the close button can reach the latest dialog.
                                                    alertdialog = builder.create();
                                                    alertdialog.show();
                                                }
                                                // Nothing was loaded on this path, so no ad is kept
                                                // for later.
                                                mInterstitialAd = null;

                                            }
                                        });
                                }
                        }
                        else {
                            // Direct path: the next tap goes through an ad.
                            count1 = 1;
                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                            i.putExtra("channelId", model.getChannelid());
                            i.putExtra("VideoId", model.getVideoid());
                            i.putExtra("URL", model.getUrl());
                            i.putExtra("category", model.getCategory());
                            i.putExtra("description",model.getDescription());
                            i.putExtra("channelTitle",model.getChanneltitle());
                            i.putExtra("name", model.getTitle());
                            i.putExtra("position",String.valueOf(position));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        }
                    }

                    // Long presses are ignored.
                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

            }
            else {

                // Counts the asset page just used, or the failed or empty fetch. With total 3,
                // current is 2 after the first such result and hasMore stays true; once current
                // reaches 4, hasMore turns false and onLoadMore stops.
                current = current + 1;
                // From here the tap handling repeats the "true" branch line for line, so a change
                // to one branch must be copied to the other.
                videoAdapter = new VideoAdapter(VideoListActivity.this,slist,position,count);
                recyclerView.setAdapter(videoAdapter);

                recyclerView.removeOnItemTouchListener(touchListener);
                recyclerView.addOnItemTouchListener(touchListener = new RecyclerTouchListener(VideoListActivity.this, recyclerView, new RecyclerTouchListener.ClickListener() {

                    @Override
                    public void onClick(View view, final int position1) {

                       // Same cast as in the "true" branch: every row except the Footer is a
                       // ListItem.
                       final ListItem model = (ListItem) slist.get(position1);
                        if(count1 == 1)
                        {
                            // As above, count1 is set before the online check, so an offline ad
                            // tap opens nothing.
                            count1 = 3;
                            if (isOnline()) {

                                progressDialog.show();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(VideoListActivity.this,"YOUR_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull final InterstitialAd ad) {
                                                mInterstitialAd = ad;

                                                if (mInterstitialAd != null) {
                                                    mInterstitialAd.show(VideoListActivity.this);
                                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                                        /** Called when the ad failed to show full screen content. */
                                                        @Override
                                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                            super.onAdFailedToShowFullScreenContent(adError);

                                                            progressDialog.dismiss();
                                                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                            i.putExtra("channelId", model.getChannelid());
                                                            i.putExtra("VideoId", model.getVideoid());
                                                            i.putExtra("URL", model.getUrl());
                                                            i.putExtra("category", model.getCategory());
                                                            i.putExtra("description",model.getDescription());
                                                            i.putExtra("channelTitle",model.getChanneltitle());
                                                            i.putExtra("name", model.getTitle());
                                                            // Again the category index, not the tapped row.
                                                            i.putExtra("position",String.valueOf(position));
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            mContext.startActivity(i);
                                                        }

                                                        /** Called when the ad is shown. */
                                                        @Override
                                                        public void onAdShowedFullScreenContent() {
                                                            super.onAdShowedFullScreenContent();
                                                        }

                                                        /** Called when ad dismissed full screen content. */
                                                        @Override
                                                        public void onAdDismissedFullScreenContent() {
                                                            super.onAdDismissedFullScreenContent();
                                                            progressDialog.dismiss();
                                                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                            i.putExtra("channelId", model.getChannelid());
                                                            i.putExtra("VideoId", model.getVideoid());
                                                            i.putExtra("URL", model.getUrl());
                                                            i.putExtra("category", model.getCategory());
                                                            i.putExtra("description",model.getDescription());
                                                            i.putExtra("channelTitle",model.getChanneltitle());
                                                            i.putExtra("name", model.getTitle());
                                                            i.putExtra("position",String.valueOf(position));
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            mContext.startActivity(i);
                                                        }

                                                        /** Called when an impression is recorded for an ad. */
                                                        @Override
                                                        public void onAdImpression() {
                                                            super.onAdImpression();
                                                        }

                                                        /** Called when ad is clicked. */
                                                        @Override
                                                        public void onAdClicked() {
                                                            super.onAdClicked();
                                                        }
                                                    });

                                                } else {
                                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                                }
                                                Log.i("Ads", "onAdLoaded");
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                                                Log.i("Ads", adError.getMessage());
                                                // Same fallback as above: the house ad from
                                                // full_list, or the player directly when that list
                                                // is empty.
                                                progressDialog.dismiss();
                                                if (SplashActivity.full_list.size() == 0) {
                                                    Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                    i.putExtra("channelId", model.getChannelid());
                                                    i.putExtra("VideoId", model.getVideoid());
                                                    i.putExtra("URL", model.getUrl());
                                                    i.putExtra("category", model.getCategory());
                                                    i.putExtra("description",model.getDescription());
                                                    i.putExtra("channelTitle", model.getChanneltitle());
                                                    i.putExtra("name", model.getTitle());
                                                    i.putExtra("position",String.valueOf(position));
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(i);
                                                } else {
                                                    final AlertDialog.Builder builder = new AlertDialog.Builder(VideoListActivity.this, R.style.DialogTheme);
                                                    View view = getLayoutInflater().inflate(R.layout.custom_interstitial, null);
                                                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                                                    builder.setView(view);
                                                    ImageView imageView = view.findViewById(R.id.preview);
                                                    cv_close = view.findViewById(R.id.cv_close);

                                                    final int id = new Random().nextInt(SplashActivity.full_list.size());
                                                    String url = SplashActivity.full_list.get(id).getBanner();
                                                    String full_link = SplashActivity.full_list.get(id).getLink();
                                                    new DownloadImageTask(imageView)
                                                            .execute(url);
                                                    cv_close.setVisibility(View.VISIBLE);
                                                    imageView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(full_link));
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    cv_close.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {
                                                            // Same rule as above: only the close button opens
                                                            // the player, and only while the dialog is showing.
                                                            if (alertdialog != null && alertdialog.isShowing()) {
                                                                alertdialog.dismiss();
                                                                Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                                                                i.putExtra("channelId", model.getChannelid());
                                                                i.putExtra("VideoId", model.getVideoid());
                                                                i.putExtra("URL", model.getUrl());
                                                                i.putExtra("category", model.getCategory());
                                                                i.putExtra("description",model.getDescription());
                                                                i.putExtra("channelTitle",model.getChanneltitle());
                                                                i.putExtra("name", model.getTitle());
                                                                i.putExtra("position",String.valueOf(position));
                                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                mContext.startActivity(i);
                                                            }
                                                        }
                                                    });

                                                    alertdialog = builder.create();
                                                    alertdialog.show();
                                                }
                                                // Nothing was loaded, so no ad is kept.
                                                mInterstitialAd = null;

                                            }
                                        });
                                }
                        }
                        else {
                            // Direct path, after which the next tap goes through an ad.
                            count1 = 1;
                            Intent i = new Intent(VideoListActivity.this, PlayerActivity.class);
                            i.putExtra("channelId", model.getChannelid());
                            i.putExtra("VideoId", model.getVideoid());
                            i.putExtra("URL", model.getUrl());
                            i.putExtra("category", model.getCategory());
                            i.putExtra("description",model.getDescription());
                            i.putExtra("channelTitle",model.getChanneltitle());
                            i.putExtra("name", model.getTitle());
                            i.putExtra("position",String.valueOf(position));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
                // hasMore is recomputed only here, on the non-"true" path; a "true" result leaves
                // the value from onCreate.
                if (current <= total) {
                        hasMore = true;
                    } else {
                       hasMore = false;
                    }
            }
        }
    }



    /**
     * Loads one follow-up page of up to 50 results using token. The Footer it appends doubles as
     * the busy flag that onLoadMore checks.
     */
    private class NextPageTask extends AsyncTask<Void, Void,Void> {

        protected void onPreExecute() {
            // Emptied first, so a request that fails adds no rows.
            nextPageItems = new ArrayList<>();
            // Adding the Footer makes hasFooter true, so scroll callbacks during the request start
            // no second task.
            slist.add(new Footer());
            // This needs an adapter on the list, which FirstPageTask's onPostExecute sets before
            // any row can be scrolled to.
            recyclerView.getAdapter().notifyItemInserted(slist.size() - 1);
        }

        /**
         * Runs on a background thread and fills nextPageItems through ParseNextPage; token is read
         * here and rewritten by the parse.
         */
        protected Void doInBackground(Void... params) {
            try {


                // Waits 3000 ms before the request, which keeps the footer on screen at least that
                // long.
                Thread.sleep(3000);
                // Log.i needs a non-null message; onLoadMore has already ruled out a null token.
                Log.i("Token",token);
                // Unlike the first page, this asks for up to 50 results and passes the stored
                // pageToken, keeping the same query c.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(Config.searchUrl() + "?part=snippet&maxResults=50&q=" + c + "&key=" + Config.YOUTUBE_API_KEY + "&pageToken=" + token).openConnection();

                urlConnection.connect();
                int statusCode = urlConnection.getResponseCode();
                Log.i("statuscode",String.valueOf(statusCode));

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    br.close();
                    // Fills nextPageItems. A non-200 status leaves it empty.
                    ParseNextPage(response.toString());
                }
                else
                {
                    Log.i("error","error");
                }
                // On an exception this line is skipped, and nextPageItems stays as onPreExecute
                // left it.
                urlConnection.disconnect();
            } catch (InterruptedException e) {
                // An interrupted sleep skips the request; onPostExecute then only removes the
                // footer.
                Log.e(getClass().toString(), e.getMessage());
            }  catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Runs on the main thread whether or not the request worked, so the footer is always taken
         * off.
         */
        protected void onPostExecute(Void result) {
            // slist.size() still counts the footer here. With 25 rows plus the footer,
            // scrollPosition is 26, the footer sits at index 25, and the new rows start at index
            // 25.
            int scrollPosition = slist.size();

            // Replace the loading footer with the newly fetched items
            slist.remove(scrollPosition - 1);
            // nextPageItems is empty when the request failed.
            slist.addAll(nextPageItems);
            // The notified range starts at the footer's old index, where the first new row now
            // sits.
            recyclerView.getAdapter().notifyItemRangeChanged(scrollPosition - 1, slist.size() - scrollPosition);
        }
    }

    /**
     * Fetches one image URL off the main thread and puts it in the given ImageView; it serves both
     * the banner and the house interstitial.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // The stream is closed by try-with-resources. Any failure, including an unreadable
            // image, leaves bitmap null.
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image instead of keeping the old one.
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Parses a follow-up page into a fresh nextPageItems, numbered 1..n again. As in ParseResponse, a
     * page without nextPageToken sets the token to the text "null", so no further page loads.
     */
    private void ParseNextPage(String result) {

        // Called from NextPageTask.doInBackground, so this runs off the main thread. It writes
        // token and nextPageItems, which onPostExecute reads after it returns.
        JSONObject jsonRootObject = null;
        try {
            ListItem item = null;
            bitem = new ArrayList<>();
            // Reassigned here, so only this page's rows reach slist.
            nextPageItems = new ArrayList<>();
            // If the body is not valid JSON, the exception leaves token unchanged and
            // nextPageItems empty, so the next scroll to the end can request the same page again.
            jsonRootObject = new JSONObject(result);
            if (jsonRootObject.has("nextPageToken")) {
                token = jsonRootObject.getString("nextPageToken");
            } else {
                token = "null";
            }
            JSONArray jsonArray = jsonRootObject.getJSONArray("items");
            // An empty items array adds no rows but has still updated token, so paging ends if
            // that page had no nextPageToken.
            if (jsonArray.length() > 0) {
                len = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayObject = jsonArray.getJSONObject(i);
                    JSONObject idObject = arrayObject.getJSONObject("id");
                    JSONObject snippetObject = arrayObject.getJSONObject("snippet");
                    JSONObject thumbnail = snippetObject.getJSONObject("thumbnails").getJSONObject("default");

                    item = null;
                    if (idObject.has("videoId")) {
                        // Numbers restart at 1 on every page, so the same number can appear on
                        // rows from different pages in slist. A JSONException on one entry keeps
                        // the rows parsed before it and drops the rest.
                        item = new ListItem(String.valueOf(i + 1), snippetObject.getString("channelId"), idObject.getString("videoId"), snippetObject.getString("channelTitle"), cat,snippetObject.getString("description"), snippetObject.getString("title"), thumbnail.getString("url"), thumbnail.getString("url"), "", snippetObject.getString("publishedAt"));
                    } else if (idObject.has("playlistId")) {
                        item = new ListItem(String.valueOf(i + 1), snippetObject.getString("channelId"), idObject.getString("playlistId"), snippetObject.getString("channelTitle"), cat,snippetObject.getString("description"), snippetObject.getString("title"), thumbnail.getString("url"), thumbnail.getString("url"), "", snippetObject.getString("publishedAt"));
                    }
                    // An entry with neither videoId nor playlistId, such as a channel, adds no row.
                    if (item != null) {
                        nextPageItems.add(item);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * A dialog still showing when the activity is destroyed would leak its window, so both dialogs
     * are dismissed here.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if ((progressDialog != null && progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
        if (alertdialog != null && alertdialog.isShowing()) {
            alertdialog.dismiss();
        }
    }
}
