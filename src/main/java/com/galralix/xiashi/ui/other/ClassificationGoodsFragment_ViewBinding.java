/*
 * Assigns ClassificationGoodsFragment's recycler and swipe layout from the fragment's inflated
 * view; there are no click bindings. unbind nulls both fields and throws if it is called again.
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

public class ClassificationGoodsFragment_ViewBinding implements Unbinder {
  private ClassificationGoodsFragment target;

  /**
   * The root is passed in explicitly, and the fragment passes the view it inflated in
   * onCreateView.
   */
  @UiThread
  public ClassificationGoodsFragment_ViewBinding(ClassificationGoodsFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.recycler = null;
    target.swip = null;
  }
}
