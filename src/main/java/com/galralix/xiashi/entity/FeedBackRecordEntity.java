/*
 * Read-only record of one sent feedback, filled by JSON parsing.
 */
package com.galralix.xiashi.entity;

import java.util.List;

/**
 * One feedback the user sent: its group, text, pictures and time.
 */
public class FeedBackRecordEntity {
    private int id;
    private int group;
    private String desc;
    /**
     * Null when the key is absent from the JSON; it may also be empty.
     */
    private List<String> images;
    /**
     * Left as a String; no date parsing happens here.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public int getGroup() {
        return group;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreate_time() {
        return create_time;
    }
}
