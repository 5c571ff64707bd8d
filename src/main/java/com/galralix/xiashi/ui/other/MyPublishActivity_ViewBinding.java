/*
 * Finds MyPublishActivity's two row layouts under a root view, stores them in the activity's
 * fields and routes clicks on either one to onViewClicked. The views are also kept in this object,
 * because unbind must detach their listeners after the activity's fields are nulled. The
 * one-argument constructor uses the window's decor view as root.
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

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  private View rlPublishedgoodsView;
  private View rlCommitauthenticateView;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, since a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.rl_publishedgoods, "field 'rlPublishedgoods' and method 'onViewClicked'");
    target.rlPublishedgoods = Utils.castView(view, R.id.rl_publishedgoods, "field 'rlPublishedgoods'", RelativeLayout.class);
    rlPublishedgoodsView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commitauthenticate, "field 'rlCommitauthenticate' and method 'onViewClicked'");
    target.rlCommitauthenticate = Utils.castView(view, R.id.rl_commitauthenticate, "field 'rlCommitauthenticate'", RelativeLayout.class);
    rlCommitauthenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPublishedgoods = null;
    target.rlCommitauthenticate = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the activity.
    rlPublishedgoodsView.setOnClickListener(null);
    rlPublishedgoodsView = null;
    rlCommitauthenticateView.setOnClickListener(null);
    rlCommitauthenticateView = null;
  }
}
