/*
 * Cart row as parsed, with two local setters: num for the quantity and checked for selection.
 */
package com.galralix.xiashi.entity;

/**
 * One cart row: id is the row, g_id the goods. checked is local list state.
 */
public class ShopCarEntity {
    private int id;
    private int g_id;
    private String good_name;
    private String price;
    private int num;
    private String category;
    private String image;
    /**
     * Total as received; setNum does not recompute it, so after a quantity change it is stale
     * until reloaded.
     */
    private String all_money;
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getG_id() {
        return g_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    /**
     * Changes only the local count; neither the server nor all_money is updated here.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getAll_money() {
        return all_money;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
