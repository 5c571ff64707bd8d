package com.galralix.xiashi.base;

/**
 * 带 bindToLifecycle() 的 support Fragment，界面自己负责 onCreateView
 */
public class RxFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
}
