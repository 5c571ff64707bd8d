/*
 * Shows the membership center: one request fetches the current user's VIP details and the list of
 * purchasable membership tiers, and the success callback builds a card pager from them and fills
 * up to four privilege text views. The success callback also copies the tiers into members and
 * starts tracking the selected page in currentposition. When a card is clicked, clickListener
 * reads the tier at currentposition from members and opens the payment screen with that tier's
 * price, level and id.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.VIPInfoEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.cardview.CardItem;
import com.galralix.xiashi.view.cardview.CardPagerAdapter;
import com.galralix.xiashi.view.cardview.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心
 */
@ActivityInfo(layout = R.layout.activity_vipcenter, title = "会员中心")
public class VIPCenterActivity extends BaseActivity implements CardPagerAdapter.MyClickListener {
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Filled once from the server response. clickListener indexes it by pager position, so its
     * order must match the order in which the cards were added.
     */
    private List<VIPInfoEntity.MembersBean> members = new ArrayList<>();
    /**
     * Index of the last page reported by onPageSelected. It stays 0 until the user swipes, so a
     * click before any swipe refers to the first tier.
     */
    private int currentposition;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_vip1privilege)
    TextView tvVip1privilege;
    @BindView(R.id.tv_vip2privilege)
    TextView tvVip2privilege;
    @BindView(R.id.tv_vip3privilege)
    TextView tvVip3privilege;
    @BindView(R.id.tv_vip4privilege)
    TextView tvVip4privilege;
    /**
     * Click callback handed to CardPagerAdapter. It points back to this activity's clickListener.
     */
    private CardPagerAdapter.MyClickListener listener;

    @Override
    protected void init() {
        loadFirstData();
        listener = this::clickListener;
    }

    private void loadFirstData() {
        // Runs the request on the threads chosen by getThread and ties the subscription to the
        // activity lifecycle via bindToLifecycle. All view setup happens only in the success
        // callback.
        HttpHeper.get(this).toolService().vipCenter().compose(getThread())
                .compose(bindToLifecycle()).subscribe(new CommonCallBack<VIPInfoEntity>(this) {
            @Override
            public void onCallBackSuccess(VIPInfoEntity vipInfoEntity) {
                members.addAll(vipInfoEntity.getMembers());
                // The adapter gets the user's own VIP fields (level, name, avatar, end time,
                // release count, time limit) plus the click listener.
                mCardAdapter = new CardPagerAdapter(listener, vipInfoEntity.getVip().getLevel(),
                        vipInfoEntity.getVip().getUsername(),
                        vipInfoEntity.getVip().getAvatar(),
                        vipInfoEntity.getVip().getEnd_time(),
                        vipInfoEntity.getVip().getRelease_num(),
                        vipInfoEntity.getVip().getTime_limit(),
                        VIPCenterActivity.this);
                // Adds one card per tier, in response order. For example, a tier with level 2 and
                // time limit 30 gives the title "LV.2" and a description ending in "+会员期限30天".
                for (int i = 0; i < vipInfoEntity.getMembers().size(); i++) {
                    mCardAdapter.addCardItem(new CardItem("LV." + vipInfoEntity.getMembers().get(i).getLevel(), vipInfoEntity.getMembers().get(i).getPrice(), vipInfoEntity.getMembers().get(i).getDesc() + "+会员期限" + vipInfoEntity.getMembers().get(i).getTime_limit() + "天"));
                }
                // The transformer is given both the pager and the adapter before being installed
                // as the page transformer on the next lines.
                mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);

                viewPager.setAdapter(mCardAdapter);
                viewPager.setPageTransformer(false, mCardShadowTransformer);
                //设置viewPager的缓存界面数
                viewPager.setOffscreenPageLimit(5);
                // With no tiers, the four privilege views keep their layout text. With one to
                // three tiers, the unused views are hidden.
                if (vipInfoEntity.getMembers().size() != 0) {
                    // The "LV.n" label here comes from the list index, not from getLevel. With 2
                    // tiers, views 1 and 2 get text and views 3 and 4 are GONE.
                    if (vipInfoEntity.getMembers().size() == 1) {
                        tvVip1privilege.setText("LV.1级会员：" + vipInfoEntity.getMembers().get(0).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(0).getTime_limit() + "天");
                        tvVip2privilege.setVisibility(View.GONE);
                        tvVip3privilege.setVisibility(View.GONE);
                        tvVip4privilege.setVisibility(View.GONE);
                    } else if (vipInfoEntity.getMembers().size() == 2) {
                        tvVip1privilege.setText("LV.1级会员：" + vipInfoEntity.getMembers().get(0).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(0).getTime_limit() + "天");
                        tvVip2privilege.setText("LV.2级会员：" + vipInfoEntity.getMembers().get(1).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(1).getTime_limit() + "天");
                        tvVip3privilege.setVisibility(View.GONE);
                        tvVip4privilege.setVisibility(View.GONE);
                    } else if (vipInfoEntity.getMembers().size() == 3) {
                        tvVip1privilege.setText("LV.1级会员：" + vipInfoEntity.getMembers().get(0).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(0).getTime_limit() + "天");
                        tvVip2privilege.setText("LV.2级会员：" + vipInfoEntity.getMembers().get(1).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(1).getTime_limit() + "天");
                        tvVip3privilege.setText("LV.3级会员：" + vipInfoEntity.getMembers().get(2).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(2).getTime_limit() + "天");
                        tvVip4privilege.setVisibility(View.GONE);

                    }else {
                        // Four or more tiers: only the first four are described, and any further
                        // tiers still get cards.
                        tvVip1privilege.setText("LV.1级会员：" + vipInfoEntity.getMembers().get(0).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(0).getTime_limit() + "天");
                        tvVip2privilege.setText("LV.2级会员：" + vipInfoEntity.getMembers().get(1).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(1).getTime_limit() + "天");
                        tvVip3privilege.setText("LV.3级会员：" + vipInfoEntity.getMembers().get(2).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(2).getTime_limit() + "天");
                        tvVip4privilege.setText("LV.4级会员：" + vipInfoEntity.getMembers().get(3).getDesc() + "，会员期限" + vipInfoEntity.getMembers().get(3).getTime_limit() + "天");

                    }
                }
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Recording the selected page is the only thing the listener does.
                        // clickListener relies on it instead of its own pos argument.
                        currentposition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity after the superclass onCreate has run.
        ButterKnife.bind(this);

    }

    @Override
    public void clickListener(View v, int pos) {
        // Passes the price, the level as a string and the id as a string of the tier at
        // currentposition to the payment screen's builder, then launches it.
        PayActivity__JumpCenter.builder(this).
                setMoney(members.get(currentposition).getPrice())
                .setViplevel(members.get(currentposition).getLevel() + "")
                .setId(members.get(currentposition).getId() + "")
                .create().go();

    }
}
