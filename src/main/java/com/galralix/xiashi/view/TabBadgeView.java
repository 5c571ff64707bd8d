/*
 * Attaches a badge overlay to a TabView and keeps one badge per tab. bindTab looks through the
 * tab's children for an existing TabBadgeView, adds a new full-size one if none is found, and then
 * records the tab as the badge's target. When screenFromWindow is called, the badge leaves its
 * current parent and is re-added either to the activity root or back into its tab.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import q.rorbin.badgeview.QBadgeView;

/**
 * Tab Badge View
 */
public class TabBadgeView extends QBadgeView {
    /**
     * Private, so a badge is created only through bindTab, which also wires its target.
     */
    private TabBadgeView(Context context) {
        super(context);
    }

    public static TabBadgeView bindTab(TabView targetView) {
        TabBadgeView badgeView = null;
        for (int i = 0; i < targetView.getChildCount(); i++) {
            View view = targetView.getChildAt(i);
            if (view != null && view instanceof TabBadgeView) {
                badgeView = (TabBadgeView) view;
                break;
            }
        }
        if (badgeView == null) {
            badgeView = new TabBadgeView(targetView.getContext());
            targetView.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Set on both the reuse path and the creation path, so a found badge is also pointed at
        // this tab.
        badgeView.mTargetView = targetView;
        return badgeView;
    }

    @Override
    protected void screenFromWindow(boolean inScreen) {
        // A view can have only one parent, and addView throws if the child is still attached, so
        // it is removed first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (inScreen) {
            mActivityRoot.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (mTargetView instanceof TabView) {
                ((TabView) mTargetView).addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                bindTarget(mTargetView);
            }
        }
    }
}
