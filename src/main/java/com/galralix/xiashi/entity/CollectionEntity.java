package com.galralix.xiashi.entity;

/**
 * One saved goods; id is the collection row, not the goods.
 */
public class CollectionEntity {
    private int id;
    private String good_name;
    private String price;
    private int browse;
    private int collection;
    private String image;

    public int getId() {
        return id;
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
