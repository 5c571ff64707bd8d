/*
 * Connects ShopCarActivity's fields to the views of its layout by id. Each lookup fails if a view
 * is missing or has another type. The submit view's clicks are routed to onViewClicked through a
 * debouncing listener. unbind reverses all of this: it nulls the fields, takes the listener off
 * and forgets the activity. A second unbind call throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  private View tvCommitorderView;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Binds against the window's decor view, so the activity's content must already hold these
    // views when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvAllselect = Utils.findRequiredViewAsType(source, R.id.tv_allselect, "field 'tvAllselect'", TextView.class);
    target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tv_combined, "field 'tvCombined'", TextView.class);
    target.tvSumprice = Utils.findRequiredViewAsType(source, R.id.tv_sumprice, "field 'tvSumprice'", TextView.class);
    // Kept in tvCommitorderView so that unbind can remove its click listener. The debouncing
    // listener drops rapid repeat taps before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_commitorder, "field 'tvCommitorder' and method 'onViewClicked'");
    target.tvCommitorder = Utils.castView(view, R.id.tv_commitorder, "field 'tvCommitorder'", TextView.class);
    tvCommitorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarActivity target = this.target;
    // Target is cleared on the first unbind, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swip = null;
    target.checkbox = null;
    target.tvAllselect = null;
    target.tvCombined = null;
    target.tvSumprice = null;
    target.tvCommitorder = null;
    target.rlSettlement = null;

    tvCommitorderView.setOnClickListener(null);
    tvCommitorderView = null;
  }
}
