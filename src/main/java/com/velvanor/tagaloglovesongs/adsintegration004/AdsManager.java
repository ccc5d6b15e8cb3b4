/*
 * Stores ad unit ids, ad and song flags, and per-song values in SharedPreferences for the app. The
 * public static strings are the preference keys. Ids and flags go to the "demo" file, and the
 * interstitial counter goes to the separate "Count" file. Each setter writes through a shared
 * editor and calls apply, so the change is saved in the background. When the VIP flag is set,
 * getId returns "VIP" in place of any stored id.
 */
package com.velvanor.tagaloglovesongs.adsintegration004;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsManager {
    public static String ADMOB_APP_Id = "g_app_id";
    public static String ADMOB_BANNER_Id = "banner";
    public static String ADMOB_INTER_Id = "interstrial";
    public static String ADMOB_Native_Id = "gl_native_key";
    public static String FB_BANNER_Id = "fb_banner";
    public static String FB_INETR_Id = "fb_interstrial";
    public static String FB_NATIVE_Id = "native";
    public static String Ad_Status = "ads_status";
    public static String AD_COUNT = "interstitalAdCount";
    public static String Images = "Images";
    public static String SONG_SELECTED = "SONG_SELECTED";
    public static String LOCAL_SONG_SATATUS = "LOCAL_SONG_SATATUS";
    public static String MORE_APP_ID = "more_app_id";
    public static String FIREBASE_KEY = "firebase_key";
    public static String OPEN_AD = "open_ads";
    public static String MP3_ID_BY_SONG ="MP3_ID_BY_SONG";
    public static String ISVIP = "isvip";
    /**
     * Backs the "demo" file. Together with editor, it holds ad ids, status flags and the keys for
     * each song.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Writes to the "Count" file, which holds only the interstitial counter.
     */
    SharedPreferences.Editor editor_count;
    SharedPreferences sp_count;
    String COUNT = "Count";
    String PRF = "demo";

    public AdsManager(Context AdsActivity) {
        sp = AdsActivity.getSharedPreferences(PRF, Context.MODE_PRIVATE);
        editor = sp.edit();
        sp_count = AdsActivity.getSharedPreferences(COUNT, Context.MODE_PRIVATE);
        editor_count = sp_count.edit();
    }

    /**
     * Writes all ids in one batch and saves them with a single apply. A null argument stores null
     * for that key.
     */
    public void Save_AdId(String application_id, String BannerAdId, String InterAdId, String NativeAdId, String FB_Banner_Id, String FB_Intrestial_Id, String FB_NativeId, String more_id,String firebase_key,String Open_ad) {
        editor.putString(ADMOB_APP_Id, application_id);
        editor.putString(ADMOB_BANNER_Id, BannerAdId);
        editor.putString(ADMOB_INTER_Id, InterAdId);
        editor.putString(ADMOB_Native_Id, NativeAdId);
        editor.putString(FB_BANNER_Id, FB_Banner_Id);
        editor.putString(FB_INETR_Id, FB_Intrestial_Id);
        editor.putString(FB_NATIVE_Id, FB_NativeId);
        editor.putString(MORE_APP_ID, more_id);
        editor.putString(FIREBASE_KEY, firebase_key);
        editor.putString(FIREBASE_KEY, firebase_key);
        editor.putString(OPEN_AD, Open_ad);
        editor.apply();
    }

    public void Set_AdStatus(int Ads_switch) {
        editor.putInt(Ad_Status, Ads_switch);
        editor.apply();
    }

    public int Get_AdStatus() {
        // Returns 0 until Set_AdStatus has been called.
        return sp.getInt(Ad_Status, 0);
    }

    public void Save_Ad_Count() {
        // Reads the current count, which is 0 when the key is missing, and stores one more. For
        // example, 2 becomes 3.
        editor_count.putInt(AD_COUNT, sp_count.getInt(AD_COUNT, 0) + 1);
        editor_count.apply();

    }

    public int Get_Ad_Count() {
        return sp_count.getInt(AD_COUNT, 0);
    }

    public boolean ChanckImageVisible(String SongId) {
        // Uses the song id itself as the preference key, in the same file as the other keys. An
        // unseen song reads as false.
        return sp.getBoolean(SongId, false);
    }

    public void setImageVisible(String SongId) {
        editor.putBoolean(SongId, true);
        editor.apply();
    }

    public void setSongStatus(boolean status) {

        editor.putBoolean(SONG_SELECTED, status);
        editor.apply();
    }

    public boolean getSongStatus() {
        return sp.getBoolean(SONG_SELECTED, false);
    }
    public void setOnlineSongStatus(boolean status) {
        editor.putBoolean(LOCAL_SONG_SATATUS, status);
        editor.apply();
    }

    public boolean getOnlineSongStatus() {
        return sp.getBoolean(LOCAL_SONG_SATATUS, false);
    }
    public void SetMp3IdBySong(String SongName,String Mp3ID) {
        // The key is the song name, and the value is that song's mp3 id. GetM3IdBySong returns "0"
        // when no id has been saved.
        editor.putString(SongName, Mp3ID);
        editor.apply();
    }

    public String GetM3IdBySong(String SongName) {
        return sp.getString(SongName, "0");
    }
    public void SetMp3Id(String SongName) {
        // Stores the value under the single MP3_ID_BY_SONG key, so each call overwrites the
        // previous one.
        editor.putString(MP3_ID_BY_SONG , SongName);
        editor.apply();
    }

    public String getMp3Id() {
        return sp.getString(MP3_ID_BY_SONG , "0");
    }

    public String getId(String PrefrenceName)
    {
        String Selected = null;
        // The VIP check comes first. A VIP user gets "VIP" whether or not an id is stored under
        // PrefrenceName.
        if (IsVIP())
        {
            Selected = "VIP";
        }
        else{
            // Returns null when nothing is stored under PrefrenceName, because the default passed
            // here is still null.
            Selected = sp.getString(PrefrenceName, Selected);
        }
        return  Selected;
    }

    public void Set_IsVIP(boolean status) {
        editor.putBoolean(ISVIP, status);
        editor.apply();
    }

    public boolean IsVIP() {
        return sp.getBoolean(ISVIP, false);
    }

}
