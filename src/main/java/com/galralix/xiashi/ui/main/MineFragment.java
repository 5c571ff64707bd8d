/*
 * Shows the profile tab: a header with avatar, name and level from the current UserRequest user,
 * and rows that each open another screen. onRealLoaded fills the header once, when a user exists.
 * onResume refreshes the name and avatar on every return, or resets the header when no user is
 * present. A single click handler routes each bound row by view id.
 */
package com.galralix.xiashi.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.BaseLazyFragment;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.ui.other.BankCardManagerActivity;
import com.galralix.xiashi.ui.other.GoodsOrderActivity;
import com.galralix.xiashi.ui.other.MyAddressActivity;
import com.galralix.xiashi.ui.other.MyPublishActivity;
import com.galralix.xiashi.ui.other.MySaveActivity;
import com.galralix.xiashi.ui.other.PersonalSetActivity;
import com.galralix.xiashi.ui.other.PrivateServiceActivity;
import com.galralix.xiashi.ui.other.ShopCarActivity;
import com.galralix.xiashi.ui.other.VIPCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseLazyFragment {

    @BindView(R.id.iv_paymentaccount)
    ImageView ivPaymentaccount;
    @BindView(R.id.iv_shopcar)
    ImageView ivShopcar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_viplevel)
    TextView tvViplevel;
    /**
     * Released in onDestroyView when set.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.rl_vipcenter)
    RelativeLayout rlVipcenter;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_shopcar)
    RelativeLayout rlShopcar;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_payaccount)
    RelativeLayout rlPayaccount;
    @BindView(R.id.rl_myaddress)
    RelativeLayout rlMyaddress;
    @BindView(R.id.rl_customerservice)
    RelativeLayout rlCustomerservice;
    @BindView(R.id.rl_mypublish)
    RelativeLayout rlMypublish;
    @BindView(R.id.rl_mysave)
    RelativeLayout rlMysave;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_myaddress)
    ImageView ivMyaddress;
    @BindView(R.id.iv_customerservice)
    ImageView ivCustomerservice;
    @BindView(R.id.iv_mypublish)
    ImageView ivMypublish;
    @BindView(R.id.iv_mysave)
    ImageView ivMysave;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onRealLoaded() {
        if (UserRequest.getInstance().getUser() != null) {

            Glide.with(this)
                    .load(UserRequest.getInstance().getUser().getAvatar())
                    .asBitmap()
                    .centerCrop()
                    .into(civHead);
            tvUsername.setText(UserRequest.getInstance().getUser().getUsername());
            // The level follows a lv. prefix, for example level 3 shows as lv.3.
            tvViplevel.setText("lv." + UserRequest.getInstance().getUser().getLevel());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.iv_setting, R.id.rl_shopcar, R.id.rl_order, R.id.rl_vipcenter, R.id.rl_payaccount,
            R.id.rl_mysave, R.id.rl_mypublish, R.id.rl_myaddress, R.id.rl_customerservice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_vipcenter:
                startActivity(new Intent(getContext(), VIPCenterActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), PersonalSetActivity.class));
                break;
            case R.id.rl_shopcar:
                startActivity(new Intent(getContext(), ShopCarActivity.class));
                break;
            case R.id.rl_order:
                startActivity(new Intent(getContext(), GoodsOrderActivity.class));
                break;
            case R.id.rl_payaccount:
                startActivity(new Intent(getContext(), BankCardManagerActivity.class));
                break;
            case R.id.rl_myaddress:
                startActivity(new Intent(getContext(), MyAddressActivity.class));
                break;
            case R.id.rl_customerservice:
                startActivity(new Intent(getContext(), PrivateServiceActivity.class));
                break;
            case R.id.rl_mypublish:
                startActivity(new Intent(getContext(), MyPublishActivity.class));
                break;
            case R.id.rl_mysave:
                startActivity(new Intent(getContext(), MySaveActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the views are bound, hence the null checks. The name and avatar
        // are reloaded so changes made in other screens show on return, but the level is not.
        // With no user (after logging out) the header goes back to its layout defaults.
        if (UserRequest.getInstance().getUser() != null && tvUsername != null && civHead != null) {
            tvUsername.setText(UserRequest.getInstance().getUser().getUsername());
            Glide.with(this)
                    .load(UserRequest.getInstance().getUser().getAvatar())
                    .asBitmap()
                    .centerCrop()
                    .error(R.mipmap.ic_logo)
                    .into(civHead);
        } else if (tvUsername != null && civHead != null) {
            tvUsername.setText("未登录");
            // The pending avatar load is cancelled before the default head image is set, so a late
            // Glide result cannot replace it.
            Glide.clear(civHead);
            civHead.setImageResource(R.mipmap.ic_head);
            tvViplevel.setText("lv.0");
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_mine;
    }
}
