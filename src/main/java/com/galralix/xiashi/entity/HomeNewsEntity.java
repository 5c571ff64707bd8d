package com.galralix.xiashi.entity;

import java.util.List;

/**
 * One home-page news line; source_uri opens in the web page.
 */
public class HomeNewsEntity {
    private String title;
    private List<String> image;
    private String source_uri;

    public String getTitle() {
        return title;
    }

    public List<String> getImage() {
        return image;
    }

    public String getSource_uri() {
        return source_uri;
    }
}
