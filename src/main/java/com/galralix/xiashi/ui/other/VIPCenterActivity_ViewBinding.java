package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;

/**
 * Connects VIPCenterActivity's five view fields to views in its layout by resource id and clears
 * them again on unbind. Binding happens in the constructor and clearing happens in unbind, which
 * may run only once.
 */
public class VIPCenterActivity_ViewBinding implements Unbinder {
  private VIPCenterActivity target;

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the requested type. An
    // activity whose layout lacks any of these five views fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvVip1privilege = Utils.findRequiredViewAsType(source, R.id.tv_vip1privilege, "field 'tvVip1privilege'", TextView.class);
    target.tvVip2privilege = Utils.findRequiredViewAsType(source, R.id.tv_vip2privilege, "field 'tvVip2privilege'", TextView.class);
    target.tvVip3privilege = Utils.findRequiredViewAsType(source, R.id.tv_vip3privilege, "field 'tvVip3privilege'", TextView.class);
    target.tvVip4privilege = Utils.findRequiredViewAsType(source, R.id.tv_vip4privilege, "field 'tvVip4privilege'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCenterActivity target = this.target;
    // The target is cleared first, so a second unbind call throws IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvVip1privilege = null;
    target.tvVip2privilege = null;
    target.tvVip3privilege = null;
    target.tvVip4privilege = null;
  }
}
