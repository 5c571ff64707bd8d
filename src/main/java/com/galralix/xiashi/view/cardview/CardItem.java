/*
 * Holds the three display strings of one membership card: level label, price and benefits.
 * CardPagerAdapter.bind writes them into a page's text views. The level text is later compared
 * against "LV.1" to "LV.3" when a join button is clicked.
 */
package com.galralix.xiashi.view.cardview;

public class CardItem {
    private String viplevel;
    private String vipmoney;
    private String vipequities;

    public CardItem(String viplevel, String vipmoney, String vipequities) {
        this.viplevel = viplevel;
        this.vipmoney = vipmoney;
        this.vipequities = vipequities;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getVipmoney() {
        return vipmoney;
    }

    public void setVipmoney(String vipmoney) {
        this.vipmoney = vipmoney;
    }

    public String getVipequities() {
        return vipequities;
    }

    public void setVipequities(String vipequities) {
        this.vipequities = vipequities;
    }
}
