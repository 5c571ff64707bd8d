/*
 * Shows one paged, pull-to-refresh list of orders for the order type given in its arguments, with
 * buttons to cancel or pay each order. onRealLoaded reads the type, builds the adapter and
 * listeners, and calls loadFirstData. That load, onRefresh and loadMore fetch page number page of
 * that type and hand the reply to setData, which replaces or appends rows and advances page. A
 * successful cancel reloads from page 1, and paying hands the order to PayActivity.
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
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NoFinishedOrderFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<OrderEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    Unbinder unbinder;
    /**
     * Argument key under which newInstance stores the title.
     */
    private static final String KEY = "title";
    private int page = 1;
    /**
     * Expected page size; a reply with fewer items marks the last page.
     */
    private int count = 10;
    /**
     * The order type sent with every getOrder request, read from the "type" argument so that it
     * survives the fragment being recreated.
     */
    private int type;
    @Override
    protected void onRealLoaded() {
        // Expects arguments, as set by newInstance; Bundle.getInt returns 0 when the "type" key is
        // absent.
        type = getArguments().getInt("type");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<OrderEntity, BaseViewHolder>(R.layout.item_nofinishedorder, datas) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final OrderEntity item) {
                baseViewHolder.setText(R.id.tv_goodsname,item.getDetails().getGood_name());
                baseViewHolder.setText(R.id.tv_price,item.getDetails().getPrice());
                // Summary line: the item count from the details and the order's total pay price.
                baseViewHolder.setText(R.id.tv_sunprice,"共"+item.getDetails().getShop_num()+"件商品        合计￥"+item.getPay_price());
                // The logo appears only if the image fails to load; there is no placeholder while
                // loading.
                Glide.with(getContext()).load(item.getDetails().getImages()).asBitmap().centerCrop().
                        error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) baseViewHolder.getView(R.id.civ_goods));
                baseViewHolder.setOnClickListener(R.id.tv_cancelorder, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消订单
                        HttpHeper.get(getContext()).toolService().cancelOrder(item.getOrder_id()).compose(getThread()).compose(bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(getContext()) {
                                    @Override
                                    public void onCallBackSuccess(String result) {
                                        ToastUtils.getInstanc(getContext()).showToast("取消订单成功");
                                        // Reloading from page 1 replaces the whole list with what
                                        // the server now returns for this type.
                                        loadFirstData();//刷新数据
                                    }
                                });
                    }
                });
                // Pay price and order id go to PayActivity together with a fixed purpose label.
                baseViewHolder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //去支付
                        PayActivity__JumpCenter.builder(getContext()).setMoney(item.getPay_price()).setId(item.getOrder_id()).setPayuse("商品购买").create().go();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // Scrolling near the end triggers loadMore for the page stored in page.
        adapter.setOnLoadMoreListener(() -> NoFinishedOrderFragment.this.loadMore(),recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh stays off until the first page answers, so the two loads cannot overlap.
        swip.setEnabled(false);
        page = 1;
        HttpHeper.get(getContext()).toolService().getOrder(page,type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> result) {
                        swip.setEnabled(true);
                        setData(true, result);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed first load only restores the refresh control, leaving the rows
                        // as they were.
                        swip.setEnabled(true);
                        swip.setRefreshing(false);
                    }
                });
    }

    /**
     * b is true for a first load or refresh, which replaces the rows, and false for loadMore,
     * which appends them; page advances after every reply, even an empty one. Example: 10 orders
     * on page 1 set page to 2 and keep load-more open; 3 orders on page 2 are appended, page
     * becomes 3, and loadMoreEnd stops further requests.
     */
    private void setData(boolean b, List<OrderEntity> result) {
        page++;
        // A null reply counts as zero orders and ends load-more.
        final int size = result == null ? 0 : result.size();
        if (b){
            adapter.setNewData(result);
        }else {
            if (size>0){
                adapter.addData(result);
            }
        }
        if (size<count){
            adapter.loadMoreEnd(b);
        }else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        HttpHeper.get(getContext()).toolService().getOrder(page,type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> result) {
                        setData(false,result);
                    }

                    @Override
                    public void onFail(String message) {
                        // page is unchanged here, so the retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_nofinished_order;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released only when an Unbinder is held.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Puts the title and order type in the arguments, so both are restored when the system
     * recreates the fragment.
     */
    public static NoFinishedOrderFragment newInstance(String title,int type) {
        NoFinishedOrderFragment fragment = new NoFinishedOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onRefresh() {
        // Load-more is off during the refresh, so a later-page append cannot mix with the page-1
        // reset; both outcomes switch it back on.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(getContext()).toolService().getOrder(page,type).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<OrderEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<OrderEntity> result) {
                        setData(true,result);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String message) {
                        // Runs CommonCallBack's default failure handling first, which the
                        // first-load failure handler does not.
                        super.onFail(message);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }
}
