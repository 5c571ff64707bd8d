/*
 * Connects PersonalSetActivity's fields to the views of its layout and sends taps on the nickname,
 * avatar, change-password and logout rows to the activity's onViewClicked. Every view is required:
 * a missing id or a view of the wrong class fails during construction with a message naming the
 * field. unbind nulls the fields and detaches the four listeners, and it may be called only once.
 */
package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PersonalSetActivity target;

  /**
   * The four clickable rows, kept so unbind can remove their listeners.
   */
  private View rlNicknameView;
  private View rlHeadView;
  private View rlChangepassView;
  private View rlLoginoutView;

  @UiThread
  public PersonalSetActivity_ViewBinding(PersonalSetActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSetActivity_ViewBinding(final PersonalSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // The row is fetched as a plain View first so the same object can be cast into the field and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    // Debouncing keeps a rapid double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at civ_head must be a CircleImageView, or binding fails here.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.ivNext1 = Utils.findRequiredViewAsType(source, R.id.iv_next1, "field 'ivNext1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // rl_phone is bound as a field only and gets no listener, so tapping it does nothing through
    // this binding.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_changepass, "field 'rlChangepass' and method 'onViewClicked'");
    target.rlChangepass = Utils.castView(view, R.id.rl_changepass, "field 'rlChangepass'", RelativeLayout.class);
    rlChangepassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loginout, "field 'rlLoginout' and method 'onViewClicked'");
    target.rlLoginout = Utils.castView(view, R.id.rl_loginout, "field 'rlLoginout'", RelativeLayout.class);
    rlLoginoutView = view;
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
    PersonalSetActivity target = this.target;
    // Nulling target right after this check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.ivNext = null;
    target.rlNickname = null;
    target.civHead = null;
    target.ivNext1 = null;
    target.rlHead = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.rlChangepass = null;
    target.rlLoginout = null;

    // Detaching the listeners releases the activity, which each anonymous listener captured as its
    // final target.
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlChangepassView.setOnClickListener(null);
    rlChangepassView = null;
    rlLoginoutView.setOnClickListener(null);
    rlLoginoutView = null;
  }
}
