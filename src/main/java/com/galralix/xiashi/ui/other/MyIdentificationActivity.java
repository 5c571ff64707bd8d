/*
 * Lists the user's identification results page by page, with pull-to-refresh and load-more at the
 * bottom. loadFirstData, onRefresh and loadMore all ask the service for the page held in the
 * shared page counter. Every success goes through setData, which moves the counter on and tells
 * the adapter whether more pages may exist. First load and refresh reset page to 1 and replace the
 * list, load-more appends, and refresh turns load-more off until it answers so the two cannot
 * interleave on the same counter.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.IdentificationEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(title = "我的鉴定", layout = R.layout.activity_my_identification)
public class MyIdentificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BaseQuickAdapter adapter;
    private List<IdentificationEntity> datas = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and is bumped by setData after each successful answer.
     */
    private int page = 1;
    /**
     * Page size the server is expected to return; a shorter answer is taken as the last page.
     */
    private int count = 10;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;

    @Override
    protected void init() {

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<IdentificationEntity, BaseViewHolder>(R.layout.item_myidentification, datas) {
            @Override
            protected void convert(BaseViewHolder helper, IdentificationEntity item) {
                helper.setText(R.id.tv_goodsname, item.getGood_name());
                helper.setText(R.id.tv_goodsprice, "¥" + item.getPrice());
                helper.setText(R.id.tv_category, "分类信息：" + item.getCategory());
                helper.setText(R.id.tv_identification, "鉴定结果：" + item.getResults());
                // A failed image load falls back to the app logo, and centerCrop fills the rounded
                // view.
                Glide.with(MyIdentificationActivity.this).load(item.getImage())
                        .asBitmap().centerCrop().error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
            }
        };
        recycler.setAdapter(adapter);
        // The listener is tied to this RecyclerView, so the adapter fires it when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(() -> loadMore(), recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh is off while the first page loads so it can't start a second page-1
        // request. Its answer, either way, turns it back on.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(MyIdentificationActivity.this).toolService()
                .myIdentification(page)
                .compose(this.getThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonCallBack<List<IdentificationEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<IdentificationEntity> data) {
                        swip.setEnabled(true);
                        setData(true, data);
                    }

                    @Override
                    public void onFail(String msg) {
                        swip.setEnabled(true);
                        swip.setRefreshing(false);
                    }
                });
    }

    private void setData(boolean isRefresh, List<IdentificationEntity> datas) {
        // After page 1 is shown, page is 2, so the next loadMore asks for page 2.
        page++;
        // A null answer counts as an empty page.
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // With 10 per page, an answer of 10 rows leaves load-more open and 7 rows ends it. Passing
        // isRefresh hides the end footer when the first page alone was short, while a short later
        // page shows it.
        if (size < count) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        HttpHeper.get(this).toolService()
                .myIdentification(page)
                .compose(this.<List<IdentificationEntity>>getThread())
                .compose(this.<List<IdentificationEntity>>bindToLifecycle())
                .subscribe(new CommonCallBack<List<IdentificationEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<IdentificationEntity> data) {
                        setData(false, data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // page was not advanced on failure, so a retry asks for the same page
                        // again.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Load-more is off while the refresh runs, because a load-more answer arriving now would
        // append to the list being replaced and push page past the reset.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(MyIdentificationActivity.this).toolService()
                .myIdentification(page)
                .compose(this.<List<IdentificationEntity>>getThread())
                .compose(this.<List<IdentificationEntity>>bindToLifecycle())
                .subscribe(new CommonCallBack<List<IdentificationEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<IdentificationEntity> data) {
                        setData(true, data);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Unlike the first load, this keeps the callback's default failure
                        // handling before stopping the spinner.
                        super.onFail(msg);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

}
