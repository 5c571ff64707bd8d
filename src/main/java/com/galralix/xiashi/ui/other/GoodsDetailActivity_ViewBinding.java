/*
 * Connects GoodsDetailActivity's annotated fields to views in its layout, routes clicks on four of
 * them to onViewClicked, and undoes all of it on unbind. The constructor finds each id under a
 * root view, checks its type and assigns the field. The four clickable views are also kept in
 * fields here so that unbind can clear their listeners. unbind may be called only once: it clears
 * target first, so a second call throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the bindings as
   * already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the three fields below serve the
   * same purpose.
   */
  private View llConsultingView;

  private View tvBuyView;

  private View llSaveView;

  private View tvJoinshopcarView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or its view has another type, so a
    // layout lacking any of these ids fails here, during binding, rather than later.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Looked up as a plain View first because the same instance serves both as the typed field and
    // as the click source stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_consulting, "field 'llConsulting' and method 'onViewClicked'");
    target.llConsulting = Utils.castView(view, R.id.ll_consulting, "field 'llConsulting'", LinearLayout.class);
    llConsultingView = view;
    // The debouncing listener drops a second click that arrives before the main thread runs again,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.tvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    target.tvGoodsnum = Utils.findRequiredViewAsType(source, R.id.tv_goodsnum, "field 'tvGoodsnum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onViewClicked'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_joinshopcar, "field 'tvJoinshopcar' and method 'onViewClicked'");
    target.tvJoinshopcar = Utils.castView(view, R.id.tv_joinshopcar, "field 'tvJoinshopcar'", TextView.class);
    tvJoinshopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Reading and clearing the field before anything else makes a repeated unbind fail at once
    // instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.view = null;
    target.llConsulting = null;
    target.tvBuy = null;
    target.rlBuy = null;
    target.tvGoodsname = null;
    target.tvGoodsnum = null;
    target.tvPrice = null;
    target.tvAuthor = null;
    target.tvSave = null;
    target.tvBrowse = null;
    target.tvSpecifications = null;
    target.tvDesc = null;
    target.llSave = null;
    target.tvJoinshopcar = null;
    target.recycler = null;
    target.ivCollection = null;

    // Listeners are removed because each anonymous listener holds a reference to the activity
    // through target.
    llConsultingView.setOnClickListener(null);
    llConsultingView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    tvJoinshopcarView.setOnClickListener(null);
    tvJoinshopcarView = null;
  }
}
