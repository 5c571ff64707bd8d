/*
 * Shows one tab of search results: goods matching a keyword, fetched page by page with a type
 * value taken from the arguments, in a two-column grid with pull-to-refresh and load-more.
 * newInstance packs the keyword and type into the arguments. onRealLoaded reads them back, builds
 * the adapter and fetches page 1. loadFirstData, onRefresh and loadMore all pass successful
 * answers to setData, which advances the shared page counter and decides whether more pages may
 * follow.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.BaseLazyFragment;
import com.galralix.xiashi.entity.SearchGoodsEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String KEY = "title";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    Unbinder unbinder;
    private List<SearchGoodsEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Next page to request. It is reset to 1 before page-1 fetches and advanced by setData after
     * each success.
     */
    private int page = 1;
    /**
     * Expected page size; a shorter answer marks the last page.
     */
    private int count = 10;
    private String keywords;
    private int type;

    @Override
    protected void onRealLoaded() {
        // Read back from the arguments rather than relying only on the fields set by newInstance,
        // because the arguments bundle survives the fragment being recreated while plain fields do
        // not.
        keywords = getArguments().getString("title");
        type = getArguments().getInt("type");
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each row shows the name, the price with a ¥ prefix, the view and favourites counts, and
        // the image with the logo on error. Tapping a row opens the goods detail screen for its
        // good id.
        adapter = new BaseQuickAdapter<SearchGoodsEntity, BaseViewHolder>(R.layout.item_goods, datas) {
            @Override
            protected void convert(BaseViewHolder helper, SearchGoodsEntity item) {
                helper.setText(R.id.tv_goodsname, item.getGood_name());
                helper.setText(R.id.tv_price, "¥"+item.getPrice());
                helper.setText(R.id.tv_browse,"浏览量 "+item.getBrowse());
                helper.setText(R.id.tv_save,"收藏量 "+item.getCollection());
                Glide.with(getContext())
                        .load(item.getImage())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_logo)
                        .into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity__JumpCenter.builder(getContext()).setGood_id(item.getGood_id()).create().go();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        },recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();

    }

    private void loadFirstData() {
        // Refresh is blocked during the first load so two page-1 requests cannot overlap. It is
        // re-enabled when the request answers, either way.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(getContext())
                .toolService()
                .search(keywords,page,type)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<SearchGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<SearchGoodsEntity> bean) {
                        swip.setEnabled(true);
                        setData(true,bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        swip.setEnabled(true);
                        swip.setRefreshing(false);
                    }
                });
    }

    /**
     * Requests the page that setData last advanced to. A failure leaves page unchanged, so a retry
     * asks for the same page again.
     */
    private void loadMore() {
        HttpHeper.get(getContext())
                .toolService()
                .search(keywords,page,type)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<SearchGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<SearchGoodsEntity> bean) {
                        setData(false,bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Worked example with count 10: a page-1 answer of 10 items sets page to 2 and keeps load-more
     * open. A page-2 answer of 3 items is appended, page becomes 3, and load-more is ended. A null
     * answer counts as 0, so a refresh replaces the list with it, and a load-more adds nothing but
     * still ends paging.
     */
    private void setData(boolean isRefresh, List<SearchGoodsEntity> items) {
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
            // isRefresh is passed through, so an exhausted first page and an exhausted later page
            // are ended differently.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check means a fragment whose unbinder is null skips unbinding.
        if (unbinder != null)
            unbinder.unbind();
    }

    public static SearchFragment newInstance(String title,int type) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);

        // The fields are also set directly, though onRealLoaded overwrites them from the
        // arguments.
        fragment.type = type;
        fragment.keywords = title;

        return fragment;
    }

    @Override
    public void onRefresh() {
        // Load-more is paused during the refresh so that an append cannot land after page is reset
        // to 1; it is resumed on success and on failure alike.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(getContext())
                .toolService()
                .search(keywords,page,type)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<SearchGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<SearchGoodsEntity> bean) {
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

    @Override
    protected int getResId() {
        return R.layout.fragment_search;
    }

}
