package com.galralix.xiashi.entity;

/**
 * One tile of the home-page category grid, built from a ClassificationImgEntity.
 */
public class ClassificationEntity {
    private String name;
    private String images;

    public ClassificationEntity(String name, String images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }
}
