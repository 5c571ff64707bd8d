package com.galralix.xiashi.view;

/**
 * tab 项的约定
 */
public interface ITabView {
    TabView getTabView();
}
