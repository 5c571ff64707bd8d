package com.galralix.xiashi.entity;

/**
 * One category: id is what the category page sends as category_id.
 */
public class ClassificationImgEntity {
    private int id;
    private String name;
    private String images;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }
}
