/*
 * Wires the views of PersonalPublishActivity's layout into the activity's fields and sends taps on
 * five of them to its onViewClicked, then undoes all of it in unbind. The constructor runs once
 * per view tree. Each lookup throws if its id is missing from the inflated layout, so a layout
 * without one of these ids fails at bind time instead of later with a null field. unbind may run
 * only once: the first call drops the target and detaches the listeners, and a second call throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

/**
 * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind is
 * detected.
 */
public class PersonalPublishActivity_ViewBinding implements Unbinder {
  private PersonalPublishActivity target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still reach them to
   * detach listeners after those fields have been cleared.
   */
  private View rlSelectclassificationView;
  private View iiUploadimgView;
  private View rlPublishgoodsView;
  private View rlCommitauthenticateView;
  private View btnConfirmView;

  @UiThread
  public PersonalPublishActivity_ViewBinding(PersonalPublishActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPublishActivity_ViewBinding(final PersonalPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts it; a missing id or a view of
    // another class raises an exception whose message names the field quoted here.
    target.etGoodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'etGoodsname'", EditText.class);
    // Clickable views are first fetched untyped so the same View object can be cast into the field
    // and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.rl_selectclassification, "field 'rlSelectclassification' and method 'onViewClicked'");
    target.rlSelectclassification = Utils.castView(view, R.id.rl_selectclassification, "field 'rlSelectclassification'", RelativeLayout.class);
    rlSelectclassificationView = view;
    // The debouncing listener drops a second tap that arrives while an earlier click is still
    // being handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked with the tapped view, which must
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.etGoodsnum = Utils.findRequiredViewAsType(source, R.id.et_goodsnum, "field 'etGoodsnum'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etHight = Utils.findRequiredViewAsType(source, R.id.et_hight, "field 'etHight'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etThickness = Utils.findRequiredViewAsType(source, R.id.et_thickness, "field 'etThickness'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The lookup goes by R.id.ll_uploadimg; the quoted field name only shows up in the error
    // message if that id is missing.
    view = Utils.findRequiredView(source, R.id.ll_uploadimg, "field 'iiUploadimg' and method 'onViewClicked'");
    target.iiUploadimg = Utils.castView(view, R.id.ll_uploadimg, "field 'iiUploadimg'", LinearLayout.class);
    iiUploadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGoodsprice = Utils.findRequiredViewAsType(source, R.id.et_goodsprice, "field 'etGoodsprice'", EditText.class);
    target.etDescribtion = Utils.findRequiredViewAsType(source, R.id.et_describtion, "field 'etDescribtion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_publishgoods, "field 'rlPublishgoods' and method 'onViewClicked'");
    target.rlPublishgoods = Utils.castView(view, R.id.rl_publishgoods, "field 'rlPublishgoods'", RelativeLayout.class);
    rlPublishgoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commitauthenticate, "field 'rlCommitauthenticate' and method 'onViewClicked'");
    target.rlCommitauthenticate = Utils.castView(view, R.id.rl_commitauthenticate, "field 'rlCommitauthenticate'", RelativeLayout.class);
    rlCommitauthenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassificationname = Utils.findRequiredViewAsType(source, R.id.tv_classificationname, "field 'tvClassificationname'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // Both check boxes are bound without listeners; only their enclosing rows, rl_publishgoods and
    // rl_commitauthenticate, receive taps here.
    target.boxPublishgoods = Utils.findRequiredViewAsType(source, R.id.box_publishgoods, "field 'boxPublishgoods'", CheckBox.class);
    target.boxCommitauthenticate = Utils.findRequiredViewAsType(source, R.id.box_commitauthenticate, "field 'boxCommitauthenticate'", CheckBox.class);
    target.tvImagesize = Utils.findRequiredViewAsType(source, R.id.tv_imagesize, "field 'tvImagesize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPublishActivity target = this.target;
    // Reading and then nulling the target first makes a second unbind fail fast instead of
    // touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected with the layout even if the activity object
    // lives on.
    target.etGoodsname = null;
    target.rlSelectclassification = null;
    target.etGoodsnum = null;
    target.etWeight = null;
    target.etHight = null;
    target.etWidth = null;
    target.etThickness = null;
    target.recycler = null;
    target.iiUploadimg = null;
    target.etGoodsprice = null;
    target.etDescribtion = null;
    target.rlPublishgoods = null;
    target.rlCommitauthenticate = null;
    target.btnConfirm = null;
    target.tvClassificationname = null;
    target.tvNotice = null;
    target.boxPublishgoods = null;
    target.boxCommitauthenticate = null;
    target.tvImagesize = null;

    // Removing each listener breaks the reference its anonymous class holds to the activity, so
    // the views no longer keep it reachable.
    rlSelectclassificationView.setOnClickListener(null);
    rlSelectclassificationView = null;
    iiUploadimgView.setOnClickListener(null);
    iiUploadimgView = null;
    rlPublishgoodsView.setOnClickListener(null);
    rlPublishgoodsView = null;
    rlCommitauthenticateView.setOnClickListener(null);
    rlCommitauthenticateView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
