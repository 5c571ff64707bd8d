/*
 * Lists the user's own published goods page by page, with pull-to-refresh, load-more at the end of
 * the list, and an edit and a delete action on each item. Three paths fetch pages from
 * myPublished. loadFirstData and onRefresh fetch page 1 and replace the list, while loadMore
 * fetches the current page and appends it. All three pass successful answers to setData, which
 * advances the shared page counter and tells the adapter whether more pages may exist. Deleting an
 * item reloads from page 1 once the server confirms.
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
import com.galralix.xiashi.entity.PublishedGoodsEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(title = "发布商品", layout = R.layout.activity_published_goods)
public class PublishedGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    private List<PublishedGoodsEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Next page to request. It is reset to 1 before a first-page fetch and advanced by setData
     * after each successful answer.
     */
    private int page = 1;
    /**
     * Page size the server is taken to use; an answer shorter than this ends paging.
     */
    private int count = 10;

    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the name, price, view count and favourites count, and loads the image
        // with the logo as the fallback on error.
        adapter = new BaseQuickAdapter<PublishedGoodsEntity, BaseViewHolder>(R.layout.item_mypublish, datas) {
            @Override
            protected void convert(BaseViewHolder helper, PublishedGoodsEntity item) {
                helper.setText(R.id.tv_goodsname, item.getGood_name());
                helper.setText(R.id.tv_price, item.getPrice());
                helper.setText(R.id.tv_browse, "浏览量 "+item.getBrowse());
                helper.setText(R.id.tv_collectionnum, "收藏量 "+item.getCollection());
                Glide.with(PublishedGoodsActivity.this)
                        .load(item.getImage())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_logo)
                        .into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
                // Edit opens the publishing screen for this item's good id.
                helper.setOnClickListener(R.id.tv_changepublish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonalPublishActivity__JumpCenter.builder(PublishedGoodsActivity.this)
                                .setGood_id(item.getGood_id())
                                .create().go();
                    }
                });
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the whole list is fetched again from page 1 instead of the
                        // row being removed locally, so the rows and the page counter restart
                        // together.
                        HttpHeper.get(PublishedGoodsActivity.this)
                                .toolService()
                                .deletePublished(item.getGood_id())
                                .compose(getThread())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(PublishedGoodsActivity.this) {
                                    @Override
                                    public void onCallBackSuccess(String bean) {
                                        ToastUtils
                                                .getInstanc(PublishedGoodsActivity.this)
                                                .showToast("删除成功");
                                        loadFirstData();

                                    }
                                });
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // The adapter calls this when the list is scrolled to its end while load-more is enabled.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh is blocked while the first page loads, so a second page-1 request cannot
        // overlap it. It is re-enabled when the request answers, either way.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(this)
                .toolService()
                .myPublished(page)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<PublishedGoodsEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<PublishedGoodsEntity> bean) {
                        swip.setEnabled(true);
                        setData(true, bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        swip.setEnabled(true);
                        swip.setRefreshing(false);
                    }
                });
    }

    /**
     * Worked example with count 10: page 1 answers 10 items, so page becomes 2 and
     * loadMoreComplete lets the next scroll ask for page 2. If page 2 then answers 4 items, they
     * are appended, page becomes 3 and loadMoreEnd stops further requests. A null answer counts as
     * 0 items. A refresh replaces the list even with an empty answer, while an empty later page
     * adds nothing but still ends paging.
     */
    private void setData(boolean isRefresh, List<PublishedGoodsEntity> items) {
        page++;
        final int size = items == null ? 0 : items.size();
        if (isRefresh) {
            adapter.setNewData(items);
        } else {
            if (size > 0) {
                adapter.addData(items);
            }
        }
        if (size < count) {
            // isRefresh is passed on as the flag, so a short first page and a short later page end
            // load-more differently.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests whatever page setData last advanced to. A failure leaves page unchanged, so the
     * next load-more retry asks for the same page.
     */
    private void loadMore() {
        HttpHeper.get(this)
                .toolService()
                .myPublished(page)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<PublishedGoodsEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<PublishedGoodsEntity> bean) {
                        setData(false, bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);
    }


    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh so that an append cannot land after page
        // has been reset to 1; success and failure both switch it back on.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(this)
                .toolService()
                .myPublished(page)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<PublishedGoodsEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<PublishedGoodsEntity> bean) {
                        setData(true, bean);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }


}
