/*
 * Plain data holder for one song row, extending Item so that it can sit in a list with other row
 * types. Every field is a String, including position, views and publishdate, and each stays null
 * when built with the empty constructor. description, image, views and publishdate have getters
 * only, so only the full constructor sets them; the other fields can also be set one by one.
 */
package com.velvanor.tagaloglovesongs.Model;

import com.velvanor.tagaloglovesongs.Item;

/**
 * One song row: a search result, a bundled page entry or a saved favourite.
 */
public class ListItem extends Item {
    /**
     * Kept as text; it reaches the player as a string extra, for example "0" for the first row.
     */
    private String position;
    private String channelid;
    private String videoid;
    private String channeltitle;
    private String category;
    private String description;
    private String title;
    private String image;
    private String url;
    private String views;
    private String publishdate;

    /**
     * Leaves every field null; callers fill in the settable ones afterwards.
     */
    public ListItem() {
    }

    /**
     * All eleven parameters are String, so a swapped pair still compiles; the order must match
     * exactly.
     */
    public ListItem(String position, String channelid, String videoid, String channeltitle, String category,
                    String description, String title, String image, String url, String views, String publishdate) {
        this.position = position;
        this.channelid = channelid;
        this.videoid = videoid;
        this.channeltitle = channeltitle;
        this.category = category;
        this.description = description;
        this.title = title;
        this.image = image;
        this.url = url;
        this.views = views;
        this.publishdate = publishdate;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getChanneltitle() {
        return channeltitle;
    }

    public void setChanneltitle(String channeltitle) {
        this.channeltitle = channeltitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViews() {
        return views;
    }

    public String getPublishdate() {
        return publishdate;
    }
}
