/*
 * Connects PrivateServiceActivity to its layout. Each of the four rows is found in a root view,
 * stored in its activity field and given a click listener that passes the tapped view to
 * onViewClicked, which tells the rows apart by id. unbind reverses this and refuses a second call.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

public class PrivateServiceActivity_ViewBinding implements Unbinder {
  private PrivateServiceActivity target;

  /**
   * These four views are held here so unbind can still reach them after the activity's fields have
   * been set to null.
   */
  private View rlFeedbackView;

  private View rlFeedbackrecordView;

  private View rlContactserviceView;

  private View rlPrivateserivcenumView;

  @UiThread
  public PrivateServiceActivity_ViewBinding(PrivateServiceActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateServiceActivity_ViewBinding(final PrivateServiceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if no view with this id is in the layout; the
    // description string is what that message shows.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    // The debouncing listener ignores taps that land before the previous one has been handled, so
    // a fast double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedbackrecord, "field 'rlFeedbackrecord' and method 'onViewClicked'");
    target.rlFeedbackrecord = Utils.castView(view, R.id.rl_feedbackrecord, "field 'rlFeedbackrecord'", RelativeLayout.class);
    rlFeedbackrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contactserivce, "field 'rlContactserivce' and method 'onViewClicked'");
    target.rlContactserivce = Utils.castView(view, R.id.rl_contactserivce, "field 'rlContactserivce'", RelativeLayout.class);
    rlContactserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privateserivcenum, "field 'rlPrivateserivcenum' and method 'onViewClicked'");
    target.rlPrivateserivcenum = Utils.castView(view, R.id.rl_privateserivcenum, "field 'rlPrivateserivcenum'", RelativeLayout.class);
    rlPrivateserivcenumView = view;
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
    PrivateServiceActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFeedback = null;
    target.rlFeedbackrecord = null;
    target.rlContactserivce = null;
    target.rlPrivateserivcenum = null;

    // With the listeners removed, a later tap no longer reaches the released activity.
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlFeedbackrecordView.setOnClickListener(null);
    rlFeedbackrecordView = null;
    rlContactserviceView.setOnClickListener(null);
    rlContactserviceView = null;
    rlPrivateserivcenumView.setOnClickListener(null);
    rlPrivateserivcenumView = null;
  }
}
