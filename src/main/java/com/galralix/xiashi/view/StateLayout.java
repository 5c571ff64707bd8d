/*
 * A frame that shows either its own children or a "load failed" text. The error view is created on
 * the first showErrorView call and kept after that. show makes the error view and the other
 * children visible in turn, each to the exclusion of the other.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容 / 加载失败 两种状态的容器：失败时盖住内容显示提示
 */
public class StateLayout extends FrameLayout {
    private TextView errorView;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContentView() {
        show(false);
    }

    public void showErrorView() {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("加载失败");
            errorView.setGravity(Gravity.CENTER);
            // Added last, the error view is drawn above the other children and fills the frame.
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(true);
    }

    private void show(boolean error) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Showing content makes every other child VISIBLE, even one hidden on purpose; before
            // any error view exists, no child matches, so all children are shown.
            child.setVisibility((child == errorView) == error ? VISIBLE : GONE);
        }
    }
}
