/*
 * Scales and raises cards in a ViewPager as it scrolls. The object registers itself as a page
 * change listener when constructed. On each scroll callback, it adjusts the current card and the
 * next one by the scroll offset, taking the cards and the base elevation from the adapter. The
 * page-transform and selection callbacks do nothing.
 */
package com.galralix.xiashi.view.cardview;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * 卡片 ViewPager 的效果：当前卡片放大、阴影最高，滑动时随偏移在相邻两张间过渡
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    //当前卡片放大的比例
    private static final float SCALE = 0.1f;
    private CardAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.adapter = adapter;
        // Registration happens here, so creating the object is enough for the effect; a second
        // instance on the same pager adds a second listener.
        viewPager.addOnPageChangeListener(this);
    }

    //卡片在 onPageScrolled 里按位置从适配器取，这里不用单独处理每页
    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At offset 0.25, the current card gets fraction 0.75 and the next gets 0.25, so their
        // scales are 1.075 and 1.025.
        apply(position, 1 - positionOffset);
        apply(position + 1, positionOffset);
    }

    //fraction 为 1 时是当前卡片，0 时是普通卡片
    private void apply(int position, float fraction) {
        // The last page has no next card, so an out-of-range position is skipped; a null card,
        // such as one not created yet, is skipped too.
        if (position >= adapter.getCount()) {
            return;
        }
        CardView card = adapter.getCardViewAt(position);
        if (card == null) {
            return;
        }
        float base = adapter.getBaseElevation();
        card.setScaleX(1 + SCALE * fraction);
        card.setScaleY(1 + SCALE * fraction);
        // Elevation rises linearly from base at fraction 0 to base times MAX_ELEVATION_FACTOR at
        // fraction 1.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * fraction);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
