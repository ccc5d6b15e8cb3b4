/*
 * Mutable holder for one placement. Only banner and link can be read back; the other fields are
 * written but have no getters.
 */
package com.velvanor.tagaloglovesongs.Model;

/**
 * One house-ad placement as the splash parses it: the chosen image is kept as the banner.
 */
public class PlaceModel {
    private String id;
    private String type;
    private String category;
    private String title;
    /**
     * Read back by getBanner; it stays null until setBanner is called.
     */
    private String banner;
    /**
     * Read back by getLink; it stays null until setLink is called.
     */
    private String link;
    private String info;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
