package com.galralix.xiashi.entity;

import java.util.List;

/**
 * Goods detail. phone is the seller's phone and null for platform goods; price is a String
 * because "议价" marks a negotiable price, and user_id is read back as an int extra.
 */
public class GoodsDetailEntity {
    private int collection_status;
    private String good_name;
    private int num;
    private String price;
    private String user;
    private int collection;
    private int browse;
    private String desc;
    private String heavy;
    private String height;
    private String width;
    private String thick;
    private List<String> image;
    private String phone;
    private int user_id;

    public int getCollection_status() {
        return collection_status;
    }

    public String getGood_name() {
        return good_name;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getUser() {
        return user;
    }

    public int getCollection() {
        return collection;
    }

    public int getBrowse() {
        return browse;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeavy() {
        return heavy;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getThick() {
        return thick;
    }

    public List<String> getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public int getUser_id() {
        return user_id;
    }
}
