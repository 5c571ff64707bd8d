/*
 * Holds the activity between construction and unbind, copying the view with id iv_bigimg into its
 * ivBigimg field and nulling it again on unbind.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

/**
 * Binds the full-size image view.
 */
public class ShowBigImageActivity_ViewBinding implements Unbinder {
  private ShowBigImageActivity target;

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target) {
    // With no root given, the lookup covers the whole window, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
    this.target = target;

    target.ivBigimg = Utils.findRequiredViewAsType(source, R.id.iv_bigimg, "field 'ivBigimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImageActivity target = this.target;
    // Throws rather than ignoring a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigimg = null;
  }
}
