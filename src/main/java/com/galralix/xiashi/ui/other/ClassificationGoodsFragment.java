/*
 * Shows one category's goods in a two-column grid with pull-to-refresh and load-more paging.
 * loadFirstData and onRefresh both reset page to 1 and replace the rows, while loadMore requests
 * the stored page and appends it. All three hand their result to setData, which advances page and
 * uses the page size to decide whether more pages exist. The first load turns off pull-to-refresh,
 * and a refresh turns off load-more, each until its own request answers.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.RxFragment;
import com.galralix.xiashi.entity.ClassificationGoodsEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassificationGoodsFragment extends RxFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;
    private List<ClassificationGoodsEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Category id sent with every request, parsed from the "index" argument.
     */
    private int id;
    /**
     * Next page to request; it starts at 1 and setData moves it up after every successful load.
     */
    private int page = 1;
    /**
     * Expected page size: a page with fewer than 10 items is treated as the last one.
     */
    private int count = 10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_classification_goods,container,false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Requires an arguments Bundle whose "index" is a String holding an integer; a missing
        // bundle or a non-numeric value throws here.
        id = Integer.parseInt(getArguments().getString("index"));
        recycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new BaseQuickAdapter<ClassificationGoodsEntity, BaseViewHolder>(R.layout.item_goods_other,datas) {
            @Override
            protected void convert(BaseViewHolder helper, final ClassificationGoodsEntity item) {
                helper.setText(R.id.tv_goodsname,item.getGood_name());
                helper.setText(R.id.tv_price,"¥"+item.getPrice());
                // Counts above 10000 are shown in units of 万 using integer division, e.g. 25000
                // gives "浏览量 2万". Exactly 10000 stays "浏览量 10000" because the test is strictly
                // greater.
                if(item.getBrowse()>10000){
                    helper.setText(R.id.tv_browse,"浏览量 "+item.getBrowse()/10000+"万");
                }else {
                    helper.setText(R.id.tv_browse,"浏览量 "+item.getBrowse());
                }
                if(item.getCollection()>10000){
                    helper.setText(R.id.tv_collectionnum,"收藏量 "+item.getCollection()/10000+"万");
                }else {
                    helper.setText(R.id.tv_collectionnum,"收藏量 "+item.getCollection());
                }
                // The target view must be a CustomRoundAngleImageView; a failed image load falls
                // back to the app logo.
                Glide.with(getContext()).load(item.getImage()).asBitmap().centerCrop().error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) helper.getView(R.id.civ_goods));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail screen for this item's good_id.
                        GoodsDetailActivity__JumpCenter.builder(getContext()).setGood_id(item.getGood_id()).create().go();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // Fires when the grid is scrolled near its end and fetches whatever page number is stored,
        // which setData has already advanced.
        adapter.setOnLoadMoreListener(this::loadMore,recycler);
        swip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh is disabled during the first load, so a second page-1 request cannot
        // start alongside it. It is re-enabled once the request answers; a failure is also told.
        swip.setEnabled(false);
        page=1;
        HttpHeper.get(getContext())
                .toolService()
                .getClassificationGoods(id,page)
                .compose(getThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationGoodsEntity> data) {
                        swip.setEnabled(true);
                        // Replaces the rows and advances page from 1 to 2.
                        setData(true,data);
                    }

                    @Override
                    public void onFail(String msg) {
                       super.onFail(msg);
                       swip.setEnabled(true);
                       swip.setRefreshing(false);
                    }
                });
    }

    /**
     * Appends the next page. page is not changed here because setData advances it only on success,
     * so after a failure the next attempt asks for the same page.
     */
    private void loadMore() {
        HttpHeper.get(getContext())
                .toolService()
                .getClassificationGoods(id,page)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationGoodsEntity> data) {
                        setData(false,data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Shows the load-more failure state; the rows and page stay as they were.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Shared by all three loads, with a null list counted as size 0. Example: a first load of 10
     * items sets page to 2 and calls loadMoreComplete. A following loadMore of 4 items appends
     * them, sets page to 3 and calls loadMoreEnd(false).
     */
    private void setData(boolean isRefresh, List<ClassificationGoodsEntity> data) {
        // Incremented before the data is checked, so even an empty page moves page on.
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < count) {
            // isRefresh is passed as the library's gone flag, so when the first page is already
            // short the end-of-list footer is hidden instead of shown.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the null check covers a view that was never created.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Reset so that a successful answer makes setData set page to 2 again.
        page=1;
        HttpHeper.get(getContext())
                .toolService()
                .getClassificationGoods(id,page)
                .compose(getThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationGoodsEntity> data) {
                        setData(true,data);
                        // Load-more is turned back on only after setData has advanced page, so it
                        // cannot fetch page 1 again on top of the refreshed rows.
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The spinner stops and load-more is turned back on, while the old rows
                        // stay shown and page stays at 1.
                        super.onFail(msg);
                        swip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }
    /**
     * Subscribes on the IO scheduler and delivers results on the Android main thread, so callbacks
     * can touch views directly.
     */
    public <T> ObservableTransformer<T, T> getThread(){
        return  new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
