/*
 * Binds ChangePassActivity's three password fields and its confirm button from a root view, and
 * forwards confirm clicks to onViewClicked. unbind nulls all four fields and removes the listener.
 * A second call to unbind throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  /**
   * Keeps the confirm button so its listener can be removed in unbind.
   */
  private View view2131230810;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or belongs to
    // another view type. A layout change therefore fails as soon as the screen opens.
    target.etOldpass = Utils.findRequiredViewAsType(source, R.id.et_oldpass, "field 'etOldpass'", EditText.class);
    target.etNewpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'etNewpass'", EditText.class);
    target.etConfirmnewpass = Utils.findRequiredViewAsType(source, R.id.et_confirmnewpass, "field 'etConfirmnewpass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230810 = view;
    // Repeat taps in quick succession are ignored, so one burst of taps sends at most one change
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldpass = null;
    target.etNewpass = null;
    target.etConfirmnewpass = null;
    target.btnConfirm = null;

    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
