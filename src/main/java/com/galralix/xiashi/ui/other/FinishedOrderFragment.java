/*
 * Shows the orders of one type, given by the "type" argument, as a list fetched in pages of 10.
 * onRealLoaded builds the adapter and points load-more and pull-to-refresh at load, then makes the
 * first call. load and its callback share the page field: page 1 marks a request that replaces the
 * list, and every successful answer moves page on. done ends a replacing request by stopping the
 * spinner and turning load-more back on. withArguments builds the argument bundle, and subclasses
 * use it to get an instance of their own type.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.BaseLazyFragment;
import com.galralix.xiashi.entity.OrderEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of the "type" argument, paged by 10, with pull-to-refresh and load-more. The rows
 * only show the order: a finished order has nothing left to cancel or pay.
 */
public class FinishedOrderFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled from the fragment's root view by FinishedOrderFragment_ViewBinding.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    /**
     * Created in onRealLoaded; onRefresh and the load callbacks need it to exist first.
     */
    private BaseQuickAdapter adapter;
    /**
     * Next page to request; 1 means the list is being replaced.
     */
    private int page = 1;

    @Override
    protected void onRealLoaded() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_nofinishedorder, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderEntity item) {
                // Name, price, image and item count come from getDetails(); only the total comes
                // from the order itself.
                helper.setText(R.id.tv_goodsname, item.getDetails().getGood_name());
                helper.setText(R.id.tv_price, item.getDetails().getPrice());
                // With shop_num 3 and pay_price "25.00" the row reads "共3件商品        合计￥25.00".
                helper.setText(R.id.tv_sunprice, "共" + item.getDetails().getShop_num() + "件商品        合计￥" + item.getPay_price());
                // The image is cropped to fill the view, and the logo is shown when it fails to
                // load.
                Glide.with(getContext()).load(item.getDetails().getImages()).asBitmap().centerCrop().error(R.mipmap.ic_logo)
                        .into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
                // The row layout has cancel and pay buttons; both are hidden here so that no row
                // offers them.
                helper.getView(R.id.tv_cancelorder).setVisibility(View.GONE);
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            }
        };
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::load, recycler);
        // The fragment is its own refresh listener, so a pull runs onRefresh.
        swip.setOnRefreshListener(this);
        // The first call has page 1, so it replaces the empty list.
        load();
    }

    @Override
    public void onRefresh() {
        // Load-more is off while the list is replaced; the answer turns it back on.
        adapter.setEnableLoadMore(false);
        page = 1;
        load();
    }

    private void load() {
        final boolean refresh = page == 1;
        // The type is read from the arguments, so it survives the fragment being recreated.
        HttpHeper.get(getContext()).toolService().getOrder(page, getArguments().getInt("type")).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> result) {
                        // Two page-1 answers in a row still leave page 2.
                        page = refresh ? 2 : page + 1;
                        // A null list counts as an empty page.
                        int size = result == null ? 0 : result.size();
                        if (refresh) {
                            adapter.setNewData(result);
                        } else if (size > 0) {
                            adapter.addData(result);
                        }
                        // Fewer than 10 rows means no further page, and loadMoreEnd gets true when
                        // that short page was the first one. A final page of exactly 10 rows asks
                        // once more, and that empty answer ends the list.
                        if (size < 10) {
                            adapter.loadMoreEnd(refresh);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        done(refresh);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (!refresh) {
                            // page stays, so the retry asks for the same page.
                            adapter.loadMoreFail();
                        }
                        done(refresh);
                    }
                });
    }

    /**
     * Only replacing requests turned load-more off and showed the spinner, so only they need this;
     * a failed refresh still turns load-more back on.
     */
    private void done(boolean refresh) {
        if (refresh) {
            swip.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_nofinished_order;
    }

    public static FinishedOrderFragment newInstance(String title, int type) {
        return withArguments(new FinishedOrderFragment(), title, type);
    }

    /**
     * Generic, so AllOrderFragment.newInstance gets an AllOrderFragment back with the same "title"
     * and "type" bundle.
     */
    static <T extends FinishedOrderFragment> T withArguments(T fragment, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
