/*
 * Holds a listing's fields exactly as received, read-only after parsing.
 */
package com.galralix.xiashi.entity;

import java.util.List;

/**
 * An own listing loaded back into the publish form for editing.
 */
public class ChangePublishedEntity {
    private String good_name;
    private String category;
    /**
     * The only int field; price and the four measurements below stay Strings, so no number parsing
     * or rounding happens here.
     */
    private int num;
    private String heavy;
    private String height;
    private String width;
    private String thick;
    /**
     * A list of image strings; Gson leaves it null when the key is absent, so check it before
     * iterating.
     */
    private List<String> image;
    private String price;
    private String desc;
    /**
     * Kept as the raw String received; its allowed values are not checked here.
     */
    private String bargaining;

    public String getGood_name() {
        return good_name;
    }

    public String getCategory() {
        return category;
    }

    public int getNum() {
        return num;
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

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getBargaining() {
        return bargaining;
    }
}
