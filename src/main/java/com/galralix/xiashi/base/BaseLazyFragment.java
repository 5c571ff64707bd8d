/*
 * onCreateView returns only an empty FrameLayout; onViewCreated, setUserVisibleHint and
 * onHiddenChanged each call tryLoad, which fills that frame at most once per view. onDestroyView
 * clears the root and the loaded flag, so the next view loads again, and setLoadHidden lets a
 * hidden fragment load as soon as its view exists.
 */
package com.galralix.xiashi.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 懒加载 Fragment：第一次对用户可见时才加载 getResId()、绑定控件并调用 onRealLoaded()。
 * 可见 = ViewPager 里 setUserVisibleHint(true)，或 show/hide 切换时没有被隐藏。
 * 在那之前 @BindView 的控件都是 null。
 */
public abstract class BaseLazyFragment extends RxFragment {

    //onCreateView 返回的空容器，加载时把布局放进来
    private FrameLayout root;
    private Unbinder unbinder;
    private boolean loaded;
    //为 true 时隐藏着也加载
    private boolean loadHidden;

    protected abstract int getResId();

    protected abstract void onRealLoaded();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLoad();
    }

    private void tryLoad() {
        // Skips when already loaded, when no view exists yet, or, unless loadHidden is set, when
        // the fragment is not visible or is hidden. Example: a hidden tab with loadHidden false
        // returns here; with loadHidden true it loads.
        if (loaded || root == null || !loadHidden && (!getUserVisibleHint() || isHidden())) {
            return;
        }
        // Set before inflating, so a visibility callback that fires during onRealLoaded cannot
        // load a second time.
        loaded = true;
        // Inflating against root without attaching gives the layout FrameLayout params, and
        // addView then places it.
        View view = getLayoutInflater().inflate(getResId(), root, false);
        root.addView(view);
        unbinder = ButterKnife.bind(this, view);
        onRealLoaded();
    }

    public void setLoadHidden(boolean loadHidden) {
        this.loadHidden = loadHidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        //视图重建后需要重新加载
        root = null;
        loaded = false;
    }

    //用于线程切换，返回原始类型：调用处的类型参数写法不一
    public <T> ObservableTransformer getThread() {
        ObservableTransformer<T, T> transformer = upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return transformer;
    }
}
