package com.galralix.xiashi.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galralix.xiashi.R;
import com.galralix.xiashi.view.CustomRoundAngleImageView;

/**
 * Binds the chat screen's input, message list and goods header, and routes the send button to
 * onViewClicked.
 */
public class GoodsConsultingActivity_ViewBinding implements Unbinder {
  private GoodsConsultingActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View tvSendView;

  @UiThread
  public GoodsConsultingActivity_ViewBinding(GoodsConsultingActivity target) {
    // Looks views up in the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsConsultingActivity_ViewBinding(final GoodsConsultingActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops repeat taps until the current one is handled, so a
    // fast double tap sends the message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    target.civGoods = Utils.findRequiredViewAsType(source, R.id.civ_goods, "field 'civGoods'", CustomRoundAngleImageView.class);
    target.tvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    target.tvGoodsprice = Utils.findRequiredViewAsType(source, R.id.tv_goodsprice, "field 'tvGoodsprice'", TextView.class);
    target.rlGoodsinfo = Utils.findRequiredViewAsType(source, R.id.rl_goodsinfo, "field 'rlGoodsinfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsConsultingActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvSend = null;
    target.recycler = null;
    target.rlSend = null;
    target.civGoods = null;
    target.tvGoodsname = null;
    target.tvGoodsprice = null;
    target.rlGoodsinfo = null;

    // Removing the listener drops the view's hold on the target.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
