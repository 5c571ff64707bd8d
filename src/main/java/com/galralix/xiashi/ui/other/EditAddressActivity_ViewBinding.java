/*
 * Connects EditAddressActivity's annotated fields to the views of its layout. Clicks on the region
 * label, the checkbox and the commit button go to the activity's onViewClicked. The constructor
 * looks up each view by id and throws if a view is absent or of the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind may run only once; it clears the
 * activity's fields and the listeners, so the views no longer reach the activity.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditAddressActivity target;

  private View tvSelectaddressView;

  private View checkboxView;

  private View btnCommitView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window.
   */
  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the view is missing.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_selectaddress, "field 'tvSelectaddress' and method 'onViewClicked'");
    target.tvSelectaddress = Utils.castView(view, R.id.tv_selectaddress, "field 'tvSelectaddress'", TextView.class);
    tvSelectaddressView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on commit does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvSelectaddress = null;
    target.etAddress = null;
    target.checkbox = null;
    target.btnCommit = null;

    // Removing the listeners drops their hold on the activity through target.
    tvSelectaddressView.setOnClickListener(null);
    tvSelectaddressView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
