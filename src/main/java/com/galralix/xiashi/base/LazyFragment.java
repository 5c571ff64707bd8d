package com.galralix.xiashi.base;

/**
 * 首页各 tab 的懒加载 Fragment，和 BaseLazyFragment 完全一样
 */
public abstract class LazyFragment extends BaseLazyFragment {
}
