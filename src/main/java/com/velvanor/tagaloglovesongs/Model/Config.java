package com.velvanor.tagaloglovesongs.Model;

public class Config {
    // Youtube service have an API_KEY that identifies our app
    //Change this KEY to your KEY
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Private constructor so this class only holds constants and is never instantiated.
     */
    private Config() {

    }
}
