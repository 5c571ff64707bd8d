/*
 * A SwipeRefreshLayout with no added behaviour, created from layout attributes through its
 * two-argument constructor.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 消息列表的下拉刷新
 */
public class SwipeMenuRefreshView extends SwipeRefreshLayout {

    public SwipeMenuRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
