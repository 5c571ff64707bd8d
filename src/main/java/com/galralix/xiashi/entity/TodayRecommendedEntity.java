package com.galralix.xiashi.entity;

/**
 * One recommended goods of the home carousel.
 */
public class TodayRecommendedEntity {
    private int good_id;
    private String image;

    public int getGood_id() {
        return good_id;
    }

    public String getImage() {
        return image;
    }
}
