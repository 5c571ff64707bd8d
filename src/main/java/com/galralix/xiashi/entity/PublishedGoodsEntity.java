package com.galralix.xiashi.entity;

/**
 * One published goods of a user.
 */
public class PublishedGoodsEntity {
    private int good_id;
    private String good_name;
    private String price;
    private int browse;
    private int collection;
    private String image;

    public int getGood_id() {
        return good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getPrice() {
        return price;
    }

    public int getBrowse() {
        return browse;
    }

    public int getCollection() {
        return collection;
    }

    public String getImage() {
        return image;
    }
}
