/*
 * Looks up the published-goods screen's list and swipe-refresh views and stores them in the
 * activity's fields. unbind nulls them and may run only once; a second call throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

public class PublishedGoodsActivity_ViewBinding implements Unbinder {
  private PublishedGoodsActivity target;

  @UiThread
  public PublishedGoodsActivity_ViewBinding(PublishedGoodsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedGoodsActivity_ViewBinding(PublishedGoodsActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat unbind is caught by the check above.
    this.target = null;

    target.recycler = null;
    target.swip = null;
  }
}
