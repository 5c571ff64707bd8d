/*
 * Wires the feedback screen's views to the activity's fields and sends taps on the upload-image
 * area and the commit button to the activity's onViewClicked. The one-argument constructor looks
 * the views up under the window's decor view. The two-argument constructor takes any root, so it
 * must run after the layout is set. unbind reverses everything once, and a second call throws.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  /**
   * Kept apart from the typed field so that unbind can still detach the click listener after the
   * activity's field has been nulled.
   */
  private View llUploadimgClickView;

  private View btnCommitClickView;

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.ll_uploadimg, "field 'llUploadimg' and method 'onViewClicked'");
    target.llUploadimg = Utils.castView(view, R.id.ll_uploadimg, "field 'llUploadimg'", LinearLayout.class);
    llUploadimgClickView = view;
    // Both clickable views call the same onViewClicked with the view that was clicked, so the
    // activity tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioTradeissues = Utils.findRequiredViewAsType(source, R.id.radio_tradeissues, "field 'radioTradeissues'", RadioButton.class);
    target.radioFunctionofridicule = Utils.findRequiredViewAsType(source, R.id.radio_functionofridicule, "field 'radioFunctionofridicule'", RadioButton.class);
    target.radioSystemfailure = Utils.findRequiredViewAsType(source, R.id.radio_systemfailure, "field 'radioSystemfailure'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.llUploadimg = null;
    target.radioTradeissues = null;
    target.radioFunctionofridicule = null;
    target.radioSystemfailure = null;
    target.radio = null;
    target.btnCommit = null;
    target.recycler = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    llUploadimgClickView.setOnClickListener(null);
    llUploadimgClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
