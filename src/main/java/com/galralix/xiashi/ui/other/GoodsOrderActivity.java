/*
 * Shows the user's goods orders in four swipeable tabs, each one a fragment created with an empty
 * string and a distinct int. init fills the title and fragment lists in matching order and hands
 * both to a single pager adapter. It then attaches the tab strip to the pager and moves the pager
 * when a tab is tapped.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galralix.xiashi.R;
import com.galralix.xiashi.adapter.MyViewPageAdapter;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单页面
 */
@ActivityInfo(layout = R.layout.activity_goods_order, title = "商品订单")
public class GoodsOrderActivity extends BaseActivity {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyViewPageAdapter mAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void init() {
        titles.add("全部");
        titles.add("未完成");
        titles.add("已完成");
        titles.add("交易失败");
        // Added in the same order as the titles above, so the ints 0, -1, 1, 2 follow the tab
        // order, not a sorted sequence.
        fragments.add(AllOrderFragment.newInstance("",0));
        fragments.add(NoFinishedOrderFragment.newInstance("",-1));
        fragments.add(FinishedOrderFragment.newInstance("",1));
        fragments.add(FailedOrderFragment.newInstance("",2));
        mAdapter = new MyViewPageAdapter(getSupportFragmentManager(),titles,fragments);
        vp.setAdapter(mAdapter);
        // The tab strip reads the pager's adapter when it is attached, so the adapter has to be
        // set first.
        tabs.setViewPager(vp);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to the tapped tab; reselecting a tab does nothing.
                vp.setCurrentItem(position);
                Log.e("333333333333333", "" + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
