package com.galralix.xiashi.entity;

import java.util.List;

/**
 * One row of the news list; image may hold none, one or several thumbnails.
 */
public class NewsListEntity {
    private String title;
    private String author;
    private String create_time;
    private List<String> image;
    private String source_uri;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getImage() {
        return image;
    }

    public String getSource_uri() {
        return source_uri;
    }
}
