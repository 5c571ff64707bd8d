/*
 * Shows the user's collected goods page by page, with pull-to-refresh, load-more and a button on
 * each row to cancel that collection. loadFirstData and onRefresh reset the shared page counter to
 * 1 and replace the rows, while loadMore appends. setData advances the counter and decides whether
 * more pages may exist. A successful cancel reloads from page 1 instead of removing the row
 * locally, so the rows and the counter match the server again.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.CollectionEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo( title = "我的收藏", layout = R.layout.activity_my_save)
public class MySaveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BaseQuickAdapter adapter;
    /**
     * Starting list handed to the adapter; later loads reach the adapter through setNewData and
     * addData.
     */
    private List<CollectionEntity> datas = new ArrayList<>();
    private int page = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int count = 10;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;

    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CollectionEntity, BaseViewHolder>(R.layout.item_mysave, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectionEntity item) {
                helper.setText(R.id.tv_goodsname, item.getGood_name());
                helper.setText(R.id.tv_price, item.getPrice());
                // Counts above 10000 are divided by 10000 and shown with the 万 suffix; exactly
                // 10000 is not above the threshold and prints in full.
                if(item.getBrowse()>10000){
                    helper.setText(R.id.tv_browse, "浏览量 "+item.getBrowse()/10000+"万");
                }else {
                    helper.setText(R.id.tv_browse, "浏览量 "+item.getBrowse());
                }
                // Same threshold and scaling as the view count.
                if(item.getCollection()>10000){
                    helper.setText(R.id.tv_collectionnum, "收藏量 "+item.getCollection()/10000+"万");
                }else {
                    helper.setText(R.id.tv_collectionnum, "收藏量 "+item.getCollection());
                }

                // A failed image load falls back to the app logo.
                Glide.with(MySaveActivity.this).load(item.getImage())
                        .asBitmap().centerCrop().error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));

                helper.setOnClickListener(R.id.tv_cancelcollect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a success is handled here; a failure gets the callback's default
                        // handling.
                        HttpHeper.get(MySaveActivity.this).toolService()
                                .cancelCollection(item.getId())
                                .compose(getThread())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(MySaveActivity.this) {
                                    @Override
                                    public void onCallBackSuccess(String data) {
                                        ToastUtils.getInstanc(MySaveActivity.this).showToast("取消成功");
                                        // Reloading from page 1 resets page and the load-more
                                        // state along with the rows.
                                        loadFirstData();
                                    }
                                });
                    }
                });

            }
        };
        recycler.setAdapter(adapter);
        // Fires when the list is scrolled to its end and load-more is enabled.
        adapter.setOnLoadMoreListener(() -> loadMore(), recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }


    private void loadMore() {
        HttpHeper.get(this).toolService()
                .collectionList(page)
                .compose(this.<List<CollectionEntity>>getThread())
                .compose(this.<List<CollectionEntity>>bindToLifecycle())
                .subscribe(new CommonCallBack<List<CollectionEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<CollectionEntity> data) {
                        setData(false, data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // page is advanced only on success, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    private void loadFirstData() {
        // Pull-to-refresh stays off until the first page answers, so that a failed load can be
        // pulled again.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(MySaveActivity.this).toolService()
                .collectionList(page)
                .compose(this.getThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonCallBack<List<CollectionEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<CollectionEntity> data) {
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

    private void setData(boolean isRefresh, List<CollectionEntity> datas) {
        // page 1 answered means page becomes 2 for the next loadMore, even when the answer was
        // empty.
        page++;
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // With count 10, an answer of 10 rows keeps load-more open and 4 rows ends it. isRefresh
        // hides the end footer when the first page alone was short.
        if (size < count) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the refresh, so no append can land on the list being replaced
        // or move page past the reset.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(MySaveActivity.this).toolService()
                .collectionList(page)
                .compose(this.<List<CollectionEntity>>getThread())
                .compose(this.<List<CollectionEntity>>bindToLifecycle())
                .subscribe(new CommonCallBack<List<CollectionEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<CollectionEntity> data) {
                        setData(true, data);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Keeps the callback's default failure handling, then stops the spinner
                        // and reopens load-more.
                        super.onFail(msg);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

}
