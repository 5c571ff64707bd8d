/*
 * Connects MyIdentificationActivity's recycler and swip fields to the views with those ids under a
 * given root, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that root. The lookup throws if either view is missing or has the wrong type.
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

public class MyIdentificationActivity_ViewBinding implements Unbinder {
  private MyIdentificationActivity target;

  @UiThread
  public MyIdentificationActivity_ViewBinding(MyIdentificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdentificationActivity_ViewBinding(MyIdentificationActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdentificationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swip = null;
  }
}
