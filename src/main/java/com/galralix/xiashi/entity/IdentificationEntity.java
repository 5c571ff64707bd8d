/*
 * Read-only record of one appraisal, with all five fields Strings as received.
 */
package com.galralix.xiashi.entity;

/**
 * One appraisal request and its result.
 */
public class IdentificationEntity {
    private String good_name;
    private String price;
    private String category;
    /**
     * Returned as received; nothing here checks whether a result is present yet.
     */
    private String results;
    private String image;

    public String getGood_name() {
        return good_name;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public String getResults() {
        return results;
    }

    public String getImage() {
        return image;
    }
}
