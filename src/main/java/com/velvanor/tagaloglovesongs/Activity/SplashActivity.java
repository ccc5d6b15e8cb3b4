/*
 * Shows a full-screen splash, fetches a JSON placement list over HTTP with Volley, and fills
 * static lists of PlaceModel entries that other screens read after this one. onCreate stores the
 * activity in the static ctx, creates fresh lists and calls getData. getData, ErrorAlter and
 * NextScreen are static and start activities through ctx, so onCreate must run before any of them.
 * Any response Volley delivers, even a malformed one, ends in NextScreen, which opens MainActivity
 * after a delay. A Volley error opens NoInternetActivity instead.
 */
package com.velvanor.tagaloglovesongs.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velvanor.tagaloglovesongs.Model.NoInternetActivity;
import com.velvanor.tagaloglovesongs.Model.PlaceModel;
import com.velvanor.tagaloglovesongs.R;
import com.velvanor.tagaloglovesongs.adsintegration004.AppOpenSplashManager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the most recently created splash activity. The static methods use it as the Context
     * for the request queue and to start activities, so it is null until onCreate has run.
     */
    private static Activity ctx;
    /**
     * Each list holds one section of the response: nb_list gets "Native Banner", native_list
     * "Native", full_list "Interstitial" and banner_list "Banner". Each onCreate replaces every
     * list with a new empty one, so entries from an earlier launch are dropped.
     */
    public static ArrayList<PlaceModel> nb_list;
    public static ArrayList<PlaceModel> native_list;
    public static ArrayList<PlaceModel> full_list;
    public static ArrayList<PlaceModel> banner_list;
    public static ArrayList<PlaceModel> qureka_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws an
        // AndroidRuntimeException if content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ctx = SplashActivity.this;
        getLifecycle().addObserver(new AppOpenSplashManager(this));
        // The lists are created before getData, so the response handler never adds to a null list.
        nb_list = new ArrayList<>();
        native_list = new ArrayList<>();
        full_list = new ArrayList<>();
        banner_list = new ArrayList<>();
        qureka_list = new ArrayList<>();
        // The request runs asynchronously; onCreate returns before any response or error arrives.
        getData();

    }

    // APi Data Get. The system property "placements.url" points the request at another server.
    public static void getData() {
        // This three-argument StringRequest constructor sends a GET and hands the body to the
        // listener as a String.
        StringRequest stringRequest = new StringRequest(System.getProperty("placements.url", "https://ads.example/pubads/YOUR_APP_ID"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A fixed character sequence is removed from the body wherever it
                            // occurs. The rest must be a single JSON object, or JSONException
                            // sends control to the catch below.
                            JSONObject obj = new JSONObject(response.replace("\u00c3\u00af\u00c2\u00bb\u00c2\u00bf", ""));
                            // status and message are required keys: if either is missing,
                            // getString throws, no section is parsed, and the next screen still
                            // opens. Nothing below branches on their values.
                            String status = obj.getString("status");
                            String message = obj.getString("message");

                            // Without a "data" key, every list stays empty, but the next screen
                            // still opens.
                            if (obj.has("data")) {
                                JSONObject data = obj.getJSONObject("data");
                                // Every section present is parsed first; NextScreen then runs once,
                                // also when the data object holds none of them.
                                if (data.has("Native Banner")) {
                                    // Every entry must have id, type, category, title, image, link
                                    // and info, and every image object must have url, or the catch
                                    // is reached. For example, an entry whose image array is
                                    // [{url: A}, {url: B}] gets banner A or B at random.
                                    JSONArray jsonArray = data.getJSONArray("Native Banner");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject NativeDataObj = jsonArray.getJSONObject(i);
                                        PlaceModel placeModel = new PlaceModel();
                                        placeModel.setId(NativeDataObj.getString("id"));
                                        placeModel.setType(NativeDataObj.getString("type"));
                                        placeModel.setCategory(NativeDataObj.getString("category"));
                                        placeModel.setTitle(NativeDataObj.getString("title"));
                                        JSONArray images = NativeDataObj.getJSONArray("image");
                                        Random rand = new Random();
                                        // An empty image array makes nextInt(0) throw
                                        // IllegalArgumentException, which the catch below treats
                                        // like a missing key. With 3 images the index is 0, 1 or 2.
                                        int index = rand.nextInt(images.length());
                                        JSONObject randomObj = images.getJSONObject(index);
                                        placeModel.setBanner(randomObj.getString("url"));
                                        placeModel.setLink(NativeDataObj.getString("link"));
                                        placeModel.setInfo(NativeDataObj.getString("info"));
                                        nb_list.add(placeModel);
                                    }
                                } else {
                                    // Only logs; a missing section just leaves nb_list empty.
                                    Log.e("error", "onResponse: Hello");
                                }
                                // Parsed the same way as "Native Banner", into native_list.
                                if (data.has("Native")) {
                                    JSONArray jsonArray = data.getJSONArray("Native");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject NativeDataObj = jsonArray.getJSONObject(i);
                                        PlaceModel placeModel = new PlaceModel();
                                        placeModel.setId(NativeDataObj.getString("id"));
                                        placeModel.setType(NativeDataObj.getString("type"));
                                        placeModel.setCategory(NativeDataObj.getString("category"));
                                        placeModel.setTitle(NativeDataObj.getString("title"));
                                        JSONArray images = NativeDataObj.getJSONArray("image");
                                        Random rand = new Random();
                                        int index = rand.nextInt(images.length());
                                        JSONObject randomObj = images.getJSONObject(index);
                                        placeModel.setBanner(randomObj.getString("url"));
                                        placeModel.setLink(NativeDataObj.getString("link"));
                                        placeModel.setInfo(NativeDataObj.getString("info"));
                                        native_list.add(placeModel);
                                    }
                                } else {
                                    Log.e("error", "onResponse: How");
                                }
                                // Parsed the same way, into full_list.
                                if (data.has("Interstitial")) {
                                    JSONArray jsonArray = data.getJSONArray("Interstitial");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject NativeDataObj = jsonArray.getJSONObject(i);
                                        PlaceModel placeModel = new PlaceModel();
                                        placeModel.setId(NativeDataObj.getString("id"));
                                        placeModel.setType(NativeDataObj.getString("type"));
                                        placeModel.setCategory(NativeDataObj.getString("category"));
                                        placeModel.setTitle(NativeDataObj.getString("title"));
                                        JSONArray images = NativeDataObj.getJSONArray("image");
                                        Random rand = new Random();
                                        int index = rand.nextInt(images.length());
                                        JSONObject randomObj = images.getJSONObject(index);
                                        placeModel.setBanner(randomObj.getString("url"));
                                        placeModel.setLink(NativeDataObj.getString("link"));
                                        placeModel.setInfo(NativeDataObj.getString("info"));
                                        full_list.add(placeModel);
                                    }
                                } else {
                                    Log.e("error", "onResponse: Are");
                                }
                                // Parsed the same way, into banner_list.
                                if (data.has("Banner")) {
                                    JSONArray jsonArray = data.getJSONArray("Banner");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject NativeDataObj = jsonArray.getJSONObject(i);
                                        PlaceModel placeModel = new PlaceModel();
                                        placeModel.setId(NativeDataObj.getString("id"));
                                        placeModel.setType(NativeDataObj.getString("type"));
                                        placeModel.setCategory(NativeDataObj.getString("category"));
                                        placeModel.setTitle(NativeDataObj.getString("title"));
                                        JSONArray images = NativeDataObj.getJSONArray("image");
                                        Random rand = new Random();
                                        int index = rand.nextInt(images.length());
                                        JSONObject randomObj = images.getJSONObject(index);
                                        placeModel.setBanner(randomObj.getString("url"));
                                        placeModel.setLink(NativeDataObj.getString("link"));
                                        placeModel.setInfo(NativeDataObj.getString("info"));
                                        banner_list.add(placeModel);
                                    }
                                } else {
                                    Log.e("error", "onResponse: You?");
                                }
                                // Runs only after all four sections are read. The lists are
                                // complete when MainActivity starts, unless a throw stopped
                                // parsing partway.
                                NextScreen();
                            } else {
                                // The order of these two lines has no effect: NextScreen only
                                // posts a delayed task.
                                NextScreen();
                                Log.e("error", "onResponse: You?");
                            }

                        } catch (JSONException | IllegalArgumentException e) {
                            // Malformed JSON, a missing key or an empty image array still moves on.
                            // Entries added before the failure stay in the lists.
                            NextScreen();
                            e.printStackTrace();
                            Log.e("Error", e.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Branches are tested in order. In Volley NoConnectionError is a subclass of
                // NetworkError, so it takes this first branch. Every error type opens the
                // no-connection screen, so the user is never left on the splash.
                if (error instanceof NetworkError) {
                    ErrorAlter("No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    ErrorAlter("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof AuthFailureError) {
                    ErrorAlter("Auth Failure Error !", "Check your connection and \n try again.");
                } else if (error instanceof ParseError) {
                    ErrorAlter("Parse Error !", "Check your connection and \n try again.");
                } else if (error instanceof NoConnectionError) {
                    ErrorAlter("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    // Volley raises a timeout only after the retry policy set below has used up
                    // its attempts.
                    ErrorAlter("Connection Timeout error !", "Check your connection and \n try again.");
                } else {
                    ErrorAlter("Error !", "Check your connection and \n try again.");
                }
            }
        });
        // Each attempt waits up to 10000 ms. With Volley's defaults of 1 retry and a backoff
        // multiplier of 1, the retry's timeout becomes 10000 + 10000 × 1 = 20000 ms. A silent
        // server therefore takes about 30 s to reach the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds and starts a new RequestQueue from ctx. ctx must already be set by
        // onCreate, or this line throws NullPointerException.
        Volley.newRequestQueue(ctx).add(stringRequest);
    }

    // Internet Connection Detector
    public boolean isOnline() {
        // Returns true while an active network is connected or connecting, and false when there is
        // no active network at all.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    // Internet Connection Error Msg Show
    public static void ErrorAlter(String error_title, String error_msg) {
        // Starts NoInternetActivity on top of the splash. The splash is not finished here.
        ctx.startActivity(new Intent(ctx, NoInternetActivity.class));
    }


    // Move to next Screen
    public static void NextScreen() {
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one. Volley delivers its responses on the main thread. MainActivity starts
        // after 2 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses ctx at the moment the delay ends. If a newer splash has run onCreate in the
                // meantime, MainActivity starts from that instance.
                ctx.startActivity(new Intent(ctx, MainActivity.class));
            }
        }, 2000);
    }


}
