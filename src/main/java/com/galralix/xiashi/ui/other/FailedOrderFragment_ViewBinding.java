/*
 * Binds FailedOrderFragment's recycler and refresh layout to views found under the given root, and
 * throws if either view is missing or of another type.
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

public class FailedOrderFragment_ViewBinding implements Unbinder {
  private FailedOrderFragment target;

  @UiThread
  public FailedOrderFragment_ViewBinding(FailedOrderFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailedOrderFragment target = this.target;
    // May run only once: a second call throws because target was already cleared, and the first
    // call nulls both view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swip = null;
  }
}
