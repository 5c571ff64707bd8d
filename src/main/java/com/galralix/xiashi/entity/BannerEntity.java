package com.galralix.xiashi.entity;

import java.util.List;

/**
 * Home carousel: the image URLs in display order.
 */
public class BannerEntity {
    private List<String> image;

    public List<String> getImage() {
        return image;
    }
}
