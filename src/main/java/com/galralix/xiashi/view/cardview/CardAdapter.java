/*
 * Contract for pagers that expose their card views and a base elevation to scale by
 * MAX_ELEVATION_FACTOR.
 */
package com.galralix.xiashi.view.cardview;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();

}
