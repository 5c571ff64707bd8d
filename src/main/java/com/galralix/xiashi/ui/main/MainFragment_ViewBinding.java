/*
 * Binds MainFragment's fields to the inflated layout: the constructor finds each required view,
 * casts it and stores it on the fragment, and gives the three clickable views listeners that
 * forward to onViewClicked. unbind reverses this once by clearing the fields and listeners. The
 * layout must already hold every listed id, since each lookup is required.
 */
package com.galralix.xiashi.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzj.gallery.library.views.BannerViewPager;
import com.galralix.xiashi.R;
import com.galralix.xiashi.view.MySwipeRefreshLayout;
import com.galralix.xiashi.view.UPMarqueeView;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;
    /**
     * The three clickable views are kept here so unbind can remove their listeners.
     */
    private View llNewsView;
    private View ivShopcarView;
    private View rlSearchView;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        target.llSearchnotice = Utils.findRequiredViewAsType(source, R.id.ll_searchnotice, "field 'llSearchnotice'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'onViewClicked'");
        target.llNews = Utils.castView(view, R.id.ll_news, "field 'llNews'", LinearLayout.class);
        llNewsView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so
        // a double tap opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
        target.upmv = Utils.findRequiredViewAsType(source, R.id.upmv, "field 'upmv'", UPMarqueeView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.iv_shopcar, "field 'ivShopcar' and method 'onViewClicked'");
        target.ivShopcar = Utils.castView(view1, R.id.iv_shopcar, "field 'ivShopcar'", ImageView.class);
        ivShopcarView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
        target.rlSearch = Utils.castView(view2, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        rlSearchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BannerViewPager.class);
        target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearchnotice = null;
        target.banner = null;
        target.llNews = null;
        target.recycler = null;
        target.recycler1 = null;
        target.upmv = null;
        target.ivShopcar = null;
        target.rlSearch = null;
        target.viewPager = null;
        target.swip = null;
        // Removing the listeners stops the views from keeping the fragment reachable through the
        // forwarding lambdas.
        llNewsView.setOnClickListener(null);
        llNewsView = null;
        ivShopcarView.setOnClickListener(null);
        ivShopcarView = null;
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;

    }
}
