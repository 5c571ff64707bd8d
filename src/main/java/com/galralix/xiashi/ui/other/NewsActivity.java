/*
 * Shows a paged, pull-to-refresh list of news articles and opens the tapped one's source address
 * in NewsDetailActivity. init builds the adapter and listeners, then calls loadFirstData. That
 * first load, onRefresh and loadMore all request page number page and pass the reply to setData,
 * which replaces or appends rows and advances page. All three paths share the page counter and the
 * adapter's load-more state. For that reason refresh switches load-more off while it runs, and the
 * first load keeps refresh disabled until it answers.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.NewsListEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(layout = R.layout.activity_news, title = "资讯列表")
public class NewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.myswip)
    MySwipeRefreshLayout myswip;
    List<NewsListEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Number of the next page to request; it starts at 1, is reset to 1 before each first load or
     * refresh, and grows by one after every successful reply.
     */
    private int page = 1;
    /**
     * Expected page size: a reply with fewer than this many items is taken as the last page.
     */
    private int count = 10;

    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<NewsListEntity, BaseViewHolder>(R.layout.item_artical, datas) {
            @Override
            protected void convert(BaseViewHolder holder, final NewsListEntity item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_addressAndtime, item.getAuthor() + " " + item.getCreate_time());
                // A reused row first gets back three visible, empty image slots, so an empty
                // image list shows them empty. One image hides slots two and three, and two images
                // hide slot three. Three or more fill all three slots with the first three images,
                // and any further images are not shown.
                for (int id : new int[]{R.id.iv_imgone, R.id.iv_imgtwo, R.id.iv_imgthree}) {
                    ImageView slot = holder.getView(id);
                    Glide.clear(slot);
                    slot.setImageDrawable(null);
                    slot.setVisibility(View.VISIBLE);
                }
                if (item.getImage().size() != 0) {
                    if (item.getImage().size() == 1) {
                        holder.setVisible(R.id.iv_imgtwo, false);
                        holder.setVisible(R.id.iv_imgthree, false);
                        Glide.with(NewsActivity.this).load(item.getImage().get(0)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgone));
                    } else if (item.getImage().size() == 2) {
                        holder.setVisible(R.id.iv_imgthree, false);
                        Glide.with(NewsActivity.this).load(item.getImage().get(0)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgone));
                        Glide.with(NewsActivity.this).load(item.getImage().get(1)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgtwo));
                    } else {
                        Glide.with(NewsActivity.this).load(item.getImage().get(0)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgone));
                        Glide.with(NewsActivity.this).load(item.getImage().get(1)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgtwo));
                        Glide.with(NewsActivity.this).load(item.getImage().get(2)).asBitmap().centerCrop().
                                placeholder(R.mipmap.ic_logo).into((ImageView) holder.getView(R.id.iv_imgthree));
                    }
                }
                // The listener is set again on every bind, so a reused row opens the article it
                // currently shows rather than the one it was first bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The article's source address travels as the url extra that
                        // NewsDetailActivity reads in its init.
                        NewsDetailActivity__JumpCenter.builder(NewsActivity.this).setUrl(item.getSource_uri()).
                                create().go();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // Scrolling near the end of recycler triggers loadMore for the page currently stored in
        // page.
        adapter.setOnLoadMoreListener(() -> NewsActivity.this.loadMore(),recycler);
        myswip.setOnRefreshListener(this);
        loadFirstData();
    }

    private void loadFirstData() {
        // Pull-to-refresh stays off until the first page answers, so a refresh cannot run
        // alongside the first load.
        myswip.setEnabled(false);
        page = 1;
        HttpHeper.get(this).toolService().getNewsList(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<NewsListEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<NewsListEntity> result) {
                        myswip.setEnabled(true);
                        setData(true, result);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed first load leaves the rows as they were and only restores the
                        // refresh control, so the user can retry by pulling.
                        myswip.setEnabled(true);
                        myswip.setRefreshing(false);
                    }
                });
    }

    /**
     * Applies one successful reply: b is true for a first load or refresh, which replaces all
     * rows, and false for loadMore, which appends. page advances even when the reply is empty.
     * Example: page 1 returns 10 items, so page becomes 2 and loadMoreComplete lets the next
     * scroll ask for page 2; page 2 returns 4 items, which are appended, page becomes 3 and
     * loadMoreEnd stops further loading.
     */
    private void setData(boolean b, List<NewsListEntity> result) {
        page++;
        // A null reply counts as zero items, so it ends load-more just like an empty page.
        final int size = result == null ? 0 : result.size();
        if (b){
            adapter.setNewData(result);
        }else {
            if (size>0){
                adapter.addData(result);
            }
        }
        if (size<count){
            // loadMoreEnd gets b as its argument, so the end of the list is signalled differently
            // after a replaced page than after an appended one.
            adapter.loadMoreEnd(b);
        }else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        HttpHeper.get(this).toolService().getNewsList(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<NewsListEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<NewsListEntity> result) {
                        setData(false,result);
                    }

                    @Override
                    public void onFail(String message) {
                        // page is not advanced on failure, so the retry offered by loadMoreFail
                        // asks for the same page again.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills recycler and myswip through NewsActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    public void onRefresh() {
        // Load-more is off while the refresh runs, so an append of a later page cannot interleave
        // with the page-1 reset; both outcomes switch it back on.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpHeper.get(this).toolService().getNewsList(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<NewsListEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<NewsListEntity> result) {
                        setData(true,result);
                        myswip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(String message) {
                        // Unlike the first load's failure handler, this one also runs
                        // CommonCallBack's default failure handling before stopping the spinner.
                        super.onFail(message);
                        myswip.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }
}
