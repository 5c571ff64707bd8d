/*
 * One order as parsed: the id and paid amount at the top, and one DetailsBean for its goods.
 */
package com.galralix.xiashi.entity;

/**
 * One order with the goods it holds.
 */
public class OrderEntity {
    private String order_id;
    private String pay_price;
    /**
     * A single object, not a list, so one order here carries one goods line.
     */
    private DetailsBean details;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_price() {
        return pay_price;
    }

    public DetailsBean getDetails() {
        return details;
    }

    /**
     * Static nested, so it can be built without an OrderEntity instance.
     */
    public static class DetailsBean {
        private String good_name;
        private String price;
        private int shop_num;
        private String images;

        public String getGood_name() {
            return good_name;
        }

        public String getPrice() {
            return price;
        }

        public int getShop_num() {
            return shop_num;
        }

        public String getImages() {
            return images;
        }
    }
}
