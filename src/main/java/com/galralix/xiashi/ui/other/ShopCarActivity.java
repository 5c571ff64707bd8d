/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list where quantities can be changed,
 * rows checked and the checked rows submitted as an order. Pages come from getShopCar and pass
 * through setData, which appends to or replaces datas, the list the adapter shows. Row checkboxes,
 * the add and reduce buttons and the select-all checkbox all adjust the running total sunprice,
 * and tvSumprice shows it through money. Submitting reads the checked flags and quantities back
 * out of datas, so a row's state lives in its entity, not in its view.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.ShopCarEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@ActivityInfo(layout = R.layout.activity_shop_car, title = "购物车")
public class ShopCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_allselect)
    TextView tvAllselect;
    @BindView(R.id.tv_combined)
    TextView tvCombined;
    @BindView(R.id.tv_sumprice)
    TextView tvSumprice;
    @BindView(R.id.tv_commitorder)
    TextView tvCommitorder;
    @BindView(R.id.rl_settlement)
    RelativeLayout rlSettlement;
    /**
     * Built over datas in init; setData changes the rows shown through setNewData and addData.
     */
    private BaseQuickAdapter adapter;
    private List<ShopCarEntity> datas = new ArrayList<>();
    /**
     * Scratch quantity written by each row bind and each add or reduce click. Every callback
     * recomputes it from the item before use, so its value between events carries no meaning.
     */
    private int goodsnum = -2;
    /**
     * Next page to request. It is 1 at start and after a refresh, and setData advances it after
     * each successful load.
     */
    private int page = 1;
    /**
     * Page size: a response with fewer rows than this is taken as the last page.
     */
    private int count = 10;
    /**
     * Running total of the checked rows. It is adjusted by each check, uncheck, add and reduce;
     * select-all sums the rows and a refresh clears it.
     */
    private double sunprice;
    /**
     * Comma-separated ids of the checked rows, rebuilt on each submit.
     */
    private String map = "";
    /**
     * Total quantity of the checked rows, counted on every submit. Submitting requires it to be
     * non-zero.
     */
    private int sumnum = 0;

    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds one ShopCarEntity. Add and reduce first change the quantity on the
        // server, and they touch the item and the total only once that call succeeds.
        adapter = new BaseQuickAdapter<ShopCarEntity, BaseViewHolder>(R.layout.item_shopcar, datas) {
            @Override
            protected void convert(final BaseViewHolder helper, final ShopCarEntity item) {

                final CheckBox view = helper.getView(R.id.checkbox);
                // Restores the checkbox from the item because views are recycled between rows. The
                // listener of the row this view showed before is taken off first, or restoring
                // would run it and move the total.
                view.setOnCheckedChangeListener(null);
                if (item.isChecked()) {
                    helper.setChecked(R.id.checkbox, true);
                } else {
                    helper.setChecked(R.id.checkbox, false);
                }
                goodsnum = item.getNum();
                helper.setText(R.id.tv_goodsname, item.getGood_name());
                helper.setText(R.id.tv_goodsprice, "¥" + item.getPrice());
                helper.setText(R.id.tv_category, "分类：" + item.getCategory());
                helper.setText(R.id.tv_goodsnum, item.getNum() + "");
                Glide.with(ShopCarActivity.this).load(item.getImage()).asBitmap().centerCrop().error(R.mipmap.ic_logo)
                        .into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));

                helper.setOnClickListener(R.id.tv_reduce, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsnum = item.getNum();
                        // A quantity of 1 may still be reduced, to 0; only 0 or below is refused
                        // here.
                        if (goodsnum <= 0) {
                            ToastUtils.getInstanc(ShopCarActivity.this).showToast("已经不能再减了");
                        } else {
                            // The second argument picks the direction: 0 here takes one away, and
                            // 1 in the add handler adds one.
                            HttpHeper.get(ShopCarActivity.this).toolService().addAndReduceGoodsNum(item.getG_id(), 0)
                                    .compose(getThread()).compose(bindToLifecycle())
                                    .subscribe(new CommonCallBack<String>(ShopCarActivity.this) {
                                        @Override
                                        public void onCallBackSuccess(String s) {
                                            // Recomputed from the item rather than read from the
                                            // field, since another row may have written goodsnum
                                            // while the request ran.
                                            goodsnum = item.getNum() - 1;
                                            item.setNum(goodsnum);
                                            helper.setText(R.id.tv_goodsnum, goodsnum + "");
                                            if (item.isChecked()) {
                                                // A checked row moves the total by one unit price
                                                // per step. Example: a checked row priced "12.50" at
                                                // quantity 3 adds 37.5 to the total, and one reduce
                                                // brings that share down to 25.0.
                                                sunprice -= Double.parseDouble(item.getPrice());
                                                tvSumprice.setText(money(sunprice));
                                            }
                                        }
                                    });
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsnum = item.getNum();
                        HttpHeper.get(ShopCarActivity.this).toolService().addAndReduceGoodsNum(item.getG_id(), 1)
                                .compose(getThread()).compose(bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(ShopCarActivity.this) {
                                    @Override
                                    public void onCallBackSuccess(String s) {
                                        goodsnum = item.getNum() + 1;
                                        item.setNum(goodsnum);
                                        helper.setText(R.id.tv_goodsnum, goodsnum + "");
                                        if (item.isChecked()) {
                                            sunprice += Double.parseDouble(item.getPrice());
                                            tvSumprice.setText(money(sunprice));
                                        }
                                    }
                                });
                    }
                });
                // Attached only after the box state is restored, so binding a row never runs it;
                // only a tap on the box does.
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            // The row is found by its current adapter position in datas, the list
                            // that submit reads.
                            datas.get(helper.getAdapterPosition()).setChecked(false);
                            // Price times quantity leaves the total. Example: a row priced "9.90"
                            // at quantity 2 takes 19.8 off, and checking it again adds the same
                            // 19.8 back.
                            sunprice = sunprice - Double.parseDouble(datas.get(helper.getAdapterPosition()).getPrice()) * item.getNum();
                            tvSumprice.setText(money(sunprice));
                        } else {
                            datas.get(helper.getAdapterPosition()).setChecked(true);
                            sunprice = sunprice + Double.parseDouble(datas.get(helper.getAdapterPosition()).getPrice()) * item.getNum();
                            tvSumprice.setText(money(sunprice));
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // Load-more requests the next page as the list nears its end.
        adapter.setOnLoadMoreListener(() -> loadMore(), recycler);
        swip.setOnRefreshListener(this);
        // Loads page 1 once the adapter is set, appending to the still-empty datas.
        loadFirstData();
        // Select-all sums every loaded row into sunprice. Both branches do nothing on an empty list.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (datas.size() != 0) {
                        // Recomputed from zero rather than adjusted, so rows checked before
                        // select-all are not counted twice. Example: rows of 10.00 x 1 and 5.50 x
                        // 2 give 21.0.
                        sunprice = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setChecked(true);
                            sunprice += Double.parseDouble(datas.get(i).getPrice()) * datas.get(i).getNum();
                        }
                        // Rebinds every row to show the new flags. Convert takes each row listener
                        // off before setting the box, so the rebind does not move sunprice again.
                        adapter.notifyDataSetChanged();
                        tvSumprice.setText(money(sunprice));
                    }
                } else {
                    if (datas.size() != 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        sunprice = 0;
                        tvSumprice.setText(money(0));
                    }
                }
            }
        });
    }

    /**
     * The total as money with two decimals: 78.19999999999999 shows as ¥78.20. Rounding to cents
     * first keeps a total that drifted just below zero from showing as -0.00.
     */
    private static String money(double sum) {
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "¥%.2f", Math.round(sum * 100) / 100.0);
    }

    /**
     * First page on opening. It takes the append path of setData because datas is still empty.
     */
    private void loadFirstData() {
        HttpHeper.get(this).toolService().getShopCar(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ShopCarEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<ShopCarEntity> list) {
                        setData(false, list);
                    }

                    @Override
                    public void onFail(String msg) {
                        adapter.loadMoreFail();
                    }
                });
    }

    private void setData(final boolean refresh, List<ShopCarEntity> list) {

        // Advanced on each success, including a refresh, which leaves page at 2 for the next
        // load-more.
        page++;
        // A null list counts as an empty page.
        final int size = list == null ? 0 : list.size();
        if (refresh) {
            // The rows, the checks and the submit all read datas, so it stays the adapter's list.
            // The new rows come unchecked.
            datas = list == null ? new ArrayList<>() : list;
            adapter.setNewData(datas);
            // Clearing select-all runs its listener if it was on, which unchecks the rows; the
            // total is zeroed next either way.
            checkbox.setChecked(false);
            sunprice = 0;
            tvSumprice.setText(money(0));
        } else if (size > 0) {
            adapter.addData(list);
        }
        // Example: a page of 7 rows ends paging, while a page of 10 lets load-more ask for the
        // next one. On a refresh, refresh is passed as loadMoreEnd's flag.
        if (size < count) adapter.loadMoreEnd(refresh);
        else adapter.loadMoreComplete();
    }

    /**
     * Requests the page that setData last advanced to. A failure marks load-more as failed in the
     * adapter.
     */
    private void loadMore() {
        HttpHeper.get(this).toolService().getShopCar(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ShopCarEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<ShopCarEntity> list) {
                        setData(false, list);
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
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tv_commitorder)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commitorder:
                // Both values are rebuilt from datas on every tap, so an earlier submit leaves
                // nothing behind.
                map = "";
                sumnum = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isChecked()) {
                        // Example: checked rows with ids 4 and 9 and quantities 2 and 0 give map
                        // "4,9," and sumnum 2.
                        map=map+datas.get(i).getId()+",";
                        sumnum += datas.get(i).getNum();
                    }
                }
                // Rejected when nothing is checked or when every checked row has quantity 0.
                if (sumnum!=0 && !map.isEmpty()){
                    // The trailing comma is cut, so the example sends "4,9". On success the screen
                    // closes.
                    HttpHeper.get(this).toolService().commitOrder(map.substring(0, map.length() - 1)).compose(getThread()).compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                    ToastUtils.getInstanc(ShopCarActivity.this).showToast("提交订单成功");
                                    finish();
                                }
                            });
                }else {
                    ToastUtils.getInstanc(this).showToast("商品数量错误");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off while the refresh runs, so a page request cannot append to the rows
        // being replaced. Both outcomes turn it back on and stop the spinner.
        adapter.setEnableLoadMore(false);
        // Restarts paging so the refresh fetches the first page again.
        page = 1;
        HttpHeper.get(this).toolService().getShopCar(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ShopCarEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<ShopCarEntity> list) {
                        setData(true, list);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Runs the callback's default failure handling as well. The rows and the
                        // total stay as they were.
                        super.onFail(msg);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }
}
