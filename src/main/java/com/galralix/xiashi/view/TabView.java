/*
 * Abstract checkable FrameLayout base for tabs. Subclasses supply the title, icon and badge views,
 * and getTabView returns the tab itself, which is the kind of parent TabBadgeView adds its badge
 * to.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {

    public TabView(Context context) {
        super(context);
    }

    public abstract TextView getTitleView();

    @Deprecated
    public abstract ImageView getIconView();

    public abstract Badge getBadgeView();

    @Override
    public TabView getTabView() {
        return this;
    }

}
