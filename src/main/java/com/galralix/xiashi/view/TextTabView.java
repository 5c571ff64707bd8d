package com.galralix.xiashi.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;

/**
 * Bottom tab of MainActivity: a title only, no icon. The checked tab shows its title in the
 * theme colour.
 */
public class TextTabView extends TabView {
    private TextView title;
    private boolean checked;

    public TextTabView(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setChecked(false);
    }

    @Override
    public TextView getTitleView() {
        return title;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * The badge lives as a child of this tab; bindTab reuses it on every call.
     */
    @Override
    public Badge getBadgeView() {
        return TabBadgeView.bindTab(this);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        title.setTextColor(checked ? 0xFFF4511E : 0xFF888888);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
