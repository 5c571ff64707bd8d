/*
 * Shows a paged list of orders with pull-to-refresh and load-more, requesting each page with the
 * "type" argument. onRealLoaded builds the adapter and starts the first load. loadFirstData,
 * onRefresh and loadMore all call getOrder with the shared page counter and pass the result to
 * setData. setData advances page and tells the adapter whether more pages remain. Each row has a
 * buy-again button that opens the payment screen for that order. Create the fragment through
 * newInstance so its arguments are set.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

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

public class FailedOrderFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    private static final String KEY = "title";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;

    private BaseQuickAdapter adapter;
    private List<OrderEntity> datas = new ArrayList<>();


    /**
     * The next page to request. It is reset to 1 before a first load or refresh and advanced by
     * setData after each successful reply.
     */
    private int page = 1;
    /**
     * The expected page size; a reply with fewer items means the list has ended.
     */
    private int count = 10;
    /**
     * Read from the "type" argument, so that it survives the fragment being recreated, and passed
     * to every getOrder call.
     */
    private int type;

    @Override
    protected void onRealLoaded() {
        // The arguments must come from newInstance, or getArguments() is null here.
        type = getArguments().getInt("type");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on datas; the first setNewData swaps in the reply list.
        adapter = new BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_nofinishedorder, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderEntity item) {
                helper.setText(R.id.tv_goodsname, item.getDetails().getGood_name());
                helper.setText(R.id.tv_price, item.getDetails().getPrice());
                helper.setText(R.id.tv_sunprice, "共" + item.getDetails().getShop_num() + "件商品        合计￥" + item.getPay_price());
                Glide.with(FailedOrderFragment.this.getContext()).load(item.getDetails().getImages()).asBitmap().centerCrop().error(R.mipmap.ic_logo).into(
                        (CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
                // The cancel button is hidden and the pay button becomes 重新购买, which opens the
                // payment screen with this order's id and pay price.
                helper.setVisible(R.id.tv_cancelorder, false);
                helper.setText(R.id.tv_pay,"重新购买");
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayActivity__JumpCenter.builder(FailedOrderFragment.this.getContext()).setMoney(item.getPay_price())
                                .setPayuse("商品购买")
                                .setId(item.getOrder_id()).create().go();

                    }
                });

            }
        };
        recycler.setAdapter(adapter);
        // Load-more fires as the list nears its end and requests the current page.
        adapter.setOnLoadMoreListener(this::loadMore, recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh is blocked during the first load so a refresh cannot reset page
        // mid-request. It is re-enabled when the request answers, whether it succeeded or failed.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(getContext()).toolService().getOrder(page, type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> entity) {
                        swip.setEnabled(true);
                        setData(true, entity);
                    }

                    @Override
                    public void onFail(String msg) {
                        swip.setEnabled(true);
                        swip.setRefreshing(false);
                    }
                });
    }

    private void setData(boolean isRefresh, List<OrderEntity> entity) {
        // page grows on every successful reply, even an empty one. Example: the first load returns
        // 10 items, page goes from 1 to 2, and loadMoreComplete lets the next scroll fetch page 2;
        // a reply of 4 items ends paging instead.
        page++;
        // A null reply counts as zero items.
        final  int size = entity == null?0:entity.size();
        if (isRefresh) {
            // A refresh replaces the whole list; an empty load-more reply leaves it untouched.
            adapter.setNewData(entity);
        } else {
            if (size > 0) {
                adapter.addData(entity);
            }
        }
        if (size < count) {
            // isRefresh is passed as loadMoreEnd's flag, so the end footer is hidden after a short
            // first page and shown after a short later page.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        HttpHeper.get(getContext()).toolService().getOrder(page, type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> entity) {
                        setData(false, entity);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Lets the adapter show its retry state; page is unchanged, so a retry
                        // asks for the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stores title and type in the arguments; only type is read by this class.
     */
    public static FailedOrderFragment newInstance(String title, int type) {
        FailedOrderFragment fragment = new FailedOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_failed_order;
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so it cannot request a page while page is being reset;
        // both outcomes turn it back on and stop the spinner.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(getContext()).toolService().getOrder(page, type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> entity) {
                        setData(true, entity);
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
