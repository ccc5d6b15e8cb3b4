package com.velvanor.tagaloglovesongs.Model;

public class Config {
    // Youtube service have an API_KEY that identifies our app
    //Change this KEY to your KEY
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * The video-search endpoint. The system property "search.url" points it at another server.
     */
    public static String searchUrl() {
        return System.getProperty("search.url", "https://www.googleapis.com/youtube/v3/search");
    }

    /**
     * Private constructor so this class only holds constants and is never instantiated.
     */
    private Config() {

    }
}
