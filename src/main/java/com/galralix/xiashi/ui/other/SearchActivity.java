/*
 * Search screen: tapping search after typing a keyword builds three result tabs, each a
 * SearchFragment for that keyword, and shows them in a ViewPager linked to a sliding tab bar.
 * Until the first search a notice area is visible. Tapping a tab moves the pager to that page, and
 * the back icon leaves the screen.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galralix.xiashi.R;
import com.galralix.xiashi.adapter.MyViewPageAdapter;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(layout = R.layout.activity_search, isShowActionBar = false)
public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_searchnotice)
    LinearLayout llSearchnotice;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;
    private MyViewPageAdapter mAdapter;
    private String keywords;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void init() {
        // Tab taps drive the pager; reselecting the current tab does nothing.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
                Log.e("333333333333333",position+"");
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

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Each search starts from empty lists and builds a fresh adapter, so a second
                // search replaces the three tabs instead of adding three more.
                titles.clear();
                fragments.clear();
                llSearchnotice.setVisibility(View.GONE);
                keywords = etSearch.getText().toString();
                // Titles and fragments are added in the same order, so tab i is labelled titles[i]
                // and shows the fragment created with type i.
                titles.add("综合");
                titles.add("浏览量");
                titles.add("价格");
                fragments.add(SearchFragment.newInstance(keywords,0));
                fragments.add(SearchFragment.newInstance(keywords,1));
                fragments.add(SearchFragment.newInstance(keywords,2));
                mAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titles, fragments);
                vp.setAdapter(mAdapter);
                // The tab bar is linked only after the new adapter is in place, so it takes its
                // tabs from that adapter.
                tabs.setViewPager(vp);
                break;
        }
    }

}
