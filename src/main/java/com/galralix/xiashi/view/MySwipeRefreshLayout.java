/*
 * A SwipeRefreshLayout usable from layout XML; it adds no behaviour, so all touch and intercept
 * handling is the parent class's.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新。里面的轮播、卡片 ViewPager 横向拖动时会请求不拦截，SwipeRefreshLayout 会照办
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
