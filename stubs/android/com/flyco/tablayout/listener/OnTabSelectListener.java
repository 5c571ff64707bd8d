/*
 * Stand-in for com.flyco.tablayout.listener.OnTabSelectListener: told when a tab of
 * SlidingTabLayout is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
