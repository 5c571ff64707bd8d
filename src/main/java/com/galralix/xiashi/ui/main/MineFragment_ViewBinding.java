/*
 * Fills twenty view fields of a MineFragment from its root view and gives nine of them click
 * listeners that all call the same onViewClicked; unbind nulls the fields and removes those
 * listeners. The constructor needs a view that holds every listed id, and unbind must come after
 * it and only once.
 */
package com.galralix.xiashi.ui.main;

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

/**
 * Binds MineFragment's header and rows from source and routes the nine row clicks to
 * onViewClicked. unbind undoes both.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state is what marks the bindings as
     * cleared.
     */
    private MineFragment target;

    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View rlVipcenterView;
    /**
     * Same role as rlVipcenterView, for the settings icon; each row that follows keeps its own
     * clickable view the same way.
     */
    private View ivSettingView;
    private View rlShopcarView;
    private View rlOrderView;
    private View rlPayaccountView;
    private View rlMyaddressView;
    private View rlCustomerserviceView;
    private View rlMypublishView;
    private View rlMysaveView;

    /**
     * Binds in a fixed order: six views without listeners, then the nine clickable views with
     * listeners, then five icons. A missing id throws at the point it is reached, leaving the
     * earlier fields already set.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, since each needs both a cast field and a raw View for
        // its listener.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class; the quoted string names the field in that message.
        target.ivPaymentaccount = Utils.findRequiredViewAsType(source, R.id.iv_paymentaccount, "field 'ivPaymentaccount'", ImageView.class);
        target.ivShopcar = Utils.findRequiredViewAsType(source, R.id.iv_shopcar, "field 'ivShopcar'", ImageView.class);
        // The avatar is bound as CircleImageView, so the layout must use that class for this id.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvViplevel = Utils.findRequiredViewAsType(source, R.id.tv_viplevel, "field 'tvViplevel'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // Looked up once as a plain View; the description names both the field and onViewClicked,
        // so an error for a missing id points to both.
        view = Utils.findRequiredView(source, R.id.rl_vipcenter, "field 'rlVipcenter' and method 'onViewClicked'");
        // castView checks the class of the view already found instead of searching again.
        target.rlVipcenter = Utils.castView(view, R.id.rl_vipcenter, "field 'rlVipcenter'", RelativeLayout.class);
        rlVipcenterView = view;
        // The debouncing listener drops repeat taps until the current one is handled, so a
        // fast double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view itself, so onViewClicked must tell the nine sources apart
                // from this argument alone.
                target.onViewClicked(p0);
            }
        });
        // Settings is an ImageView, not a row, but it is wired the same way.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rows from here on repeat the same four steps: find, cast into the field, keep the
        // view, attach the debouncing listener.
        view = Utils.findRequiredView(source, R.id.rl_shopcar, "field 'rlShopcar' and method 'onViewClicked'");
        target.rlShopcar = Utils.castView(view, R.id.rl_shopcar, "field 'rlShopcar'", RelativeLayout.class);
        rlShopcarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
        target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
        rlOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_payaccount, "field 'rlPayaccount' and method 'onViewClicked'");
        target.rlPayaccount = Utils.castView(view, R.id.rl_payaccount, "field 'rlPayaccount'", RelativeLayout.class);
        rlPayaccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_myaddress, "field 'rlMyaddress' and method 'onViewClicked'");
        target.rlMyaddress = Utils.castView(view, R.id.rl_myaddress, "field 'rlMyaddress'", RelativeLayout.class);
        rlMyaddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_customerservice, "field 'rlCustomerservice' and method 'onViewClicked'");
        target.rlCustomerservice = Utils.castView(view, R.id.rl_customerservice, "field 'rlCustomerservice'", RelativeLayout.class);
        rlCustomerserviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mypublish, "field 'rlMypublish' and method 'onViewClicked'");
        target.rlMypublish = Utils.castView(view, R.id.rl_mypublish, "field 'rlMypublish'", RelativeLayout.class);
        rlMypublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last clickable view; no more listeners are attached after it.
        view = Utils.findRequiredView(source, R.id.rl_mysave, "field 'rlMysave' and method 'onViewClicked'");
        target.rlMysave = Utils.castView(view, R.id.rl_mysave, "field 'rlMysave'", RelativeLayout.class);
        rlMysaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five icons get fields only; no listener is attached to them here.
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
        target.ivMyaddress = Utils.findRequiredViewAsType(source, R.id.iv_myaddress, "field 'ivMyaddress'", ImageView.class);
        target.ivCustomerservice = Utils.findRequiredViewAsType(source, R.id.iv_customerservice, "field 'ivCustomerservice'", ImageView.class);
        target.ivMypublish = Utils.findRequiredViewAsType(source, R.id.iv_mypublish, "field 'ivMypublish'", ImageView.class);
        target.ivMysave = Utils.findRequiredViewAsType(source, R.id.iv_mysave, "field 'ivMysave'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        MineFragment target = this.target;
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so a later call hits the guard above instead of the nulled view
        // fields.
        this.target = null;

        // All twenty fields are nulled so the fragment holds no views after its view is gone.
        target.ivPaymentaccount = null;
        target.ivShopcar = null;
        target.civHead = null;
        target.tvUsername = null;
        target.tvViplevel = null;
        target.ivVip = null;
        target.rlVipcenter = null;
        target.ivSetting = null;
        target.rlShopcar = null;
        target.rlOrder = null;
        target.rlPayaccount = null;
        target.rlMyaddress = null;
        target.rlCustomerservice = null;
        target.rlMypublish = null;
        target.rlMysave = null;
        target.ivOrder = null;
        target.ivMyaddress = null;
        target.ivCustomerservice = null;
        target.ivMypublish = null;
        target.ivMysave = null;

        // Removing the listeners drops the views' hold on the target.
        rlVipcenterView.setOnClickListener(null);
        // The binding's own reference is dropped as well, after its listener is removed.
        rlVipcenterView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        rlShopcarView.setOnClickListener(null);
        rlShopcarView = null;
        rlOrderView.setOnClickListener(null);
        rlOrderView = null;
        rlPayaccountView.setOnClickListener(null);
        rlPayaccountView = null;
        rlMyaddressView.setOnClickListener(null);
        rlMyaddressView = null;
        rlCustomerserviceView.setOnClickListener(null);
        rlCustomerserviceView = null;
        rlMypublishView.setOnClickListener(null);
        rlMypublishView = null;
        rlMysaveView.setOnClickListener(null);
        // Leaves every kept view null, so the binding object can no longer reach the layout.
        rlMysaveView = null;
    }
}
