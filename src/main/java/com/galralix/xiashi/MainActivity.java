package com.galralix.xiashi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.galralix.xiashi.adapter.MyViewPageAdapter;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.base.LazyFragment;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.entity.ClassificationImgEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.ui.main.MainFragment;
import com.galralix.xiashi.ui.main.MessageFragment;
import com.galralix.xiashi.ui.main.MineFragment;
import com.galralix.xiashi.ui.other.ClassificationGoodsFragment;
import com.galralix.xiashi.ui.other.PersonalPublishActivity;
import com.galralix.xiashi.util.BadgeUtil;
import com.galralix.xiashi.view.TextTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen. Five bottom tabs: 首页, 分类, 发布, 消息, 我的. The fragments share one
 * container and are switched with show/hide; 分类 is a tab strip over a pager in this layout, and
 * 发布 only opens the publish screen.
 */
@ActivityInfo(layout = R.layout.activity_main, isShowActionBar = false)
public class MainActivity extends BaseActivity {
    private static final String[] NAMES = {"首页", "分类", "发布", "消息", "我的"};
    private static final int CLASSIFICATION = 1, PUBLISH = 2, MESSAGE = 3;
    /**
     * One fragment per tab; the category and publish tabs have none.
     */
    private Fragment[] pages = {new MainFragment(), null, null, new MessageFragment(), new MineFragment()};
    private TextTabView[] tabViews = new TextTabView[NAMES.length];
    private View llClassification;
    private SlidingTabLayout tabs;
    private ViewPager vp;
    /**
     * Category to show once the categories have arrived.
     */
    private int category;

    @Override
    protected void init() {
        llClassification = findViewById(R.id.ll_classification);
        tabs = findViewById(R.id.tabs);
        vp = findViewById(R.id.vp);
        LinearLayout llTabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            // After a recreation the FragmentManager has brought the old pages back: use them
            // instead of stacking new ones over them.
            if (getSupportFragmentManager().findFragmentByTag(NAMES[i]) != null) {
                pages[i] = getSupportFragmentManager().findFragmentByTag(NAMES[i]);
            }
            tabViews[i] = new TextTabView(this, NAMES[i]);
            tabViews[i].setOnClickListener(v -> select(index));
            llTabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // A new chat message marks the message tab with the unread count.
        BadgeUtil.setOnBadgeChangeListener(count -> {
            if (count > 0) {
                tabViews[MESSAGE].getBadgeView().setBadgeNumber(count);
            } else {
                tabViews[MESSAGE].getBadgeView().hide(false);
            }
        });
        loadClassification();
        // With a user logged in, 消息 is loaded at the start though hidden: its chat connection is
        // open, so a message that arrives on another tab marks the tab.
        if (UserRequest.getInstance().getUser() != null) {
            ((LazyFragment) pages[MESSAGE]).setLoadHidden(true);
            if (!pages[MESSAGE].isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, pages[MESSAGE], NAMES[MESSAGE])
                        .hide(pages[MESSAGE]).commitNow();
            }
        }
        select(0);
    }

    /**
     * One category page per category, in the order of the home grid, so the grid position is the
     * page position.
     */
    private void loadClassification() {
        HttpHeper.get(this).toolService().getClassificationImg().compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationImgEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationImgEntity> data) {
                        List<String> titles = new ArrayList<>();
                        List<Fragment> fragments = new ArrayList<>();
                        for (ClassificationImgEntity item : data) {
                            Bundle bundle = new Bundle();
                            bundle.putString("index", item.getId() + "");
                            Fragment fragment = new ClassificationGoodsFragment();
                            fragment.setArguments(bundle);
                            titles.add(item.getName());
                            fragments.add(fragment);
                        }
                        vp.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), titles, fragments));
                        tabs.setViewPager(vp);
                        vp.setCurrentItem(category, false);
                    }
                });
    }

    /**
     * Called by the home grid: opens the category tab on the tapped category.
     */
    public void setPosition(int position) {
        category = position;
        vp.setCurrentItem(position, false);
        select(CLASSIFICATION);
    }

    private void select(int index) {
        if (index == PUBLISH) {
            // No extras: a new listing. The selected tab stays as it was.
            startActivity(new Intent(this, PersonalPublishActivity.class));
            return;
        }
        if (index == MESSAGE) {
            BadgeUtil.setBadgeCount(this, 0);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabViews[i].setChecked(i == index);
            if (pages[i] == null) {
                continue;
            }
            if (i == index) {
                if (!pages[i].isAdded()) {
                    transaction.add(R.id.fl_container, pages[i], NAMES[i]);
                }
                transaction.show(pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitNow();
        llClassification.setVisibility(index == CLASSIFICATION ? View.VISIBLE : View.GONE);
    }
}
