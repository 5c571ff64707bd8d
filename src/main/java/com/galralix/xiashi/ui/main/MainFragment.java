/*
 * Builds the home tab: an image carousel, a news marquee, a four-column category grid, a
 * two-column hot-goods grid and a recommended-goods pager, each filled by its own network request.
 * onRealLoaded sets the refresh listener, sends the five requests, then creates the two grid
 * adapters over this fragment's own lists. Each success callback clears and refills its shared
 * list and then notifies the matching adapter or rebuilds the matching view. Pull-to-refresh
 * reruns four of the requests. Taps look up the tapped index in those same lists to open goods
 * detail, news detail or another tab of MainActivity.
 */
package com.galralix.xiashi.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzj.gallery.library.views.BannerViewPager;
import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.adapter.WebBannerAdapter;
import com.galralix.xiashi.base.LazyFragment;
import com.galralix.xiashi.entity.BannerEntity;
import com.galralix.xiashi.entity.ClassificationEntity;
import com.galralix.xiashi.entity.ClassificationImgEntity;
import com.galralix.xiashi.entity.HomeNewsEntity;
import com.galralix.xiashi.entity.HotGoodsEntity;
import com.galralix.xiashi.entity.TodayRecommendedEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.ui.other.GoodsDetailActivity__JumpCenter;
import com.galralix.xiashi.ui.other.NewsActivity;
import com.galralix.xiashi.ui.other.NewsDetailActivity__JumpCenter;
import com.galralix.xiashi.ui.other.SearchActivity;
import com.galralix.xiashi.ui.other.ShopCarActivity;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.MySwipeRefreshLayout;
import com.galralix.xiashi.view.UPMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_searchnotice)
    LinearLayout llSearchnotice;
    /**
     * Released in onDestroyView, which checks it for null first.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.upmv)
    UPMarqueeView upmv;
    /**
     * Backing list of adapter1; getClassificationImg clears and refills this same object in place,
     * so the adapter keeps reading it.
     */
    private List<ClassificationEntity> classification = new ArrayList<>();

    private BaseQuickAdapter adapter1;
    private BaseQuickAdapter adapter2;

    /**
     * Given to adapter2 at construction; getHotGoods passes each response to the adapter through
     * setNewData instead of refilling this list.
     */
    private List<HotGoodsEntity> goods = new ArrayList<>();
    @BindView(R.id.iv_shopcar)
    ImageView ivShopcar;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * One inflated marquee row per news item, rebuilt on every getHomeNews response and handed to
     * upmv.
     */
    List<View> views = new ArrayList<>();
    /**
     * Carousel image URLs copied from BannerEntity; cleared before each refill.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Same order as views, so marquee position n opens the source of news item n.
     */
    private List<HomeNewsEntity> news = new ArrayList<>();
    @BindView(R.id.viewPager)
    BannerViewPager viewPager;
    /**
     * Image URLs of the recommended goods, index-aligned with todayRecommend, so a pager page
     * index selects the goods to open.
     */
    private List<String> list = new ArrayList<>();//推荐图片
    private WebBannerAdapter webBannerAdapter;
    private List<TodayRecommendedEntity> todayRecommend = new ArrayList<>();
    @BindView(R.id.swip)
    MySwipeRefreshLayout swip;


    @Override
    protected int getResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onRealLoaded() {
        swip.setOnRefreshListener(this);
        getBanner();
        getHomeNews();//首页通知
        getClassificationImg();//商品分类图片
        getHotGoods();//热卖商品
        getTuiJiangoods();//推荐

        // Categories span four columns and hot goods two.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycler1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter1 = new BaseQuickAdapter<ClassificationEntity, BaseViewHolder>(R.layout.item_classification, classification) {
            @Override
            protected void convert(BaseViewHolder helper, ClassificationEntity item) {
                helper.setText(R.id.tv_classificationname, item.getName());
                CircleImageView iv_civ_classificationimg = helper.getView(R.id.iv_classificationimg);
                Glide.with(getContext())
                        .load(item.getImages())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_logo)
                        .into(iv_civ_classificationimg);
                // The row's adapter position is passed to MainActivity, so the host activity must
                // be a MainActivity or the cast throws.
                helper.itemView.setOnClickListener(v -> ((MainActivity) getActivity()).setPosition(helper.getAdapterPosition()));

            }
        };
        adapter2 = new BaseQuickAdapter<HotGoodsEntity, BaseViewHolder>(R.layout.item_goods, goods) {
            @Override
            protected void convert(BaseViewHolder holder, HotGoodsEntity item) {
                CustomRoundAngleImageView rai = holder.getView(R.id.civ_goods);
                Glide.with(getContext())
                        .load(item.getImage())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_logo)
                        .into(rai);
                holder.setText(R.id.tv_goodsname, item.getGood_name());
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
                // Only counts strictly above 10000 are divided by 10000 and followed by 万; a count
                // of exactly 10000 takes the plain branch.
                if (item.getBrowse() > 10000) {//浏览量
                    holder.setText(R.id.tv_browse, "浏览量 " + item.getBrowse() / 10000 + "万");
                } else {
                    holder.setText(R.id.tv_browse, "浏览量 " + item.getBrowse());
                }
                if (item.getCollection() > 10000) {//收藏量
                    holder.setText(R.id.tv_save, "收藏量 " + item.getCollection() / 10000 + "万");
                } else {
                    holder.setText(R.id.tv_save, "收藏量 " + item.getCollection());
                }
                // Each hot-goods cell opens goods detail with that item's good_id.
                holder.itemView.setOnClickListener(v ->
                        GoodsDetailActivity__JumpCenter.builder(getContext())
                                .setGood_id(item.getGood_id()).
                                create().go());
            }
        };

        recycler.setAdapter(adapter1);
        recycler1.setAdapter(adapter2);//绑定adapter
        webBannerAdapter = new WebBannerAdapter(getContext(), list);
        // A tap at index i opens the goods at todayRecommend index i, which depends on list and
        // todayRecommend staying aligned.
        webBannerAdapter.setOnBannerItemClickListener(i -> GoodsDetailActivity__JumpCenter.builder(getContext()).setGood_id(
                todayRecommend.get(i).getGood_id()).create().go());
        // The marquee position indexes news, which getHomeNews keeps in the same order as the
        // inflated views.
        upmv.setOnItemClickListener((position, view) -> NewsDetailActivity__JumpCenter.builder(getContext()).setUrl(news.get(position).getSource_uri()).create().go());

    }

    /**
     * Loads recommended goods, copies one image per item into list, and configures viewPager with
     * them.
     */
    private void getTuiJiangoods() {
        HttpHeper.get(getContext())
                .toolService()
                .getTuiJianGoods()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<TodayRecommendedEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<TodayRecommendedEntity> data) {
                        viewPager.clearDisappearingChildren();
                        viewPager.clearFocus();
                        list.clear();
                        todayRecommend.addAll(data);
                        // Appends in response order, so pager page i shows the image of data item
                        // i.
                        for (int i = 0; i < data.size(); i++) {
                            list.add(data.get(i).getImage());
                        }
                        // An empty response leaves the pager unconfigured instead of starting it
                        // with no pages.
                        if (list.size() != 0) {
                            // Sets page margins 20 and 90, timer value 5 and corner value 4 as the
                            // library takes them. The click handler maps the page index into
                            // todayRecommend.
                            viewPager.initBanner(list, false)
                                    .addPageMargin(20, 90)
                                    .addStartTimer(5)
                                    .addRoundCorners(4)
                                    .finishConfig().
                                    addBannerListener(i -> GoodsDetailActivity__JumpCenter.builder(getContext()).setGood_id(
                                            todayRecommend.get(i).getGood_id()).create().go());
                        }

                    }
                });
    }

    /**
     * Replaces adapter2's whole data set with each response, so no clear step is needed here.
     */
    private void getHotGoods() {
        HttpHeper.get(getContext())
                .toolService()
                .getHotGoods()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<HotGoodsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<HotGoodsEntity> data) {
                        adapter2.setNewData(data);
                    }
                });
    }

    /**
     * Converts each ClassificationImgEntity to a ClassificationEntity with the same name and
     * images, then refreshes the category grid once after the loop.
     */
    private void getClassificationImg() {
        HttpHeper.get(getContext())
                .toolService()
                .getClassificationImg()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationImgEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationImgEntity> data) {
                        classification.clear();
                        for (int i = 0; i < data.size(); i++) {
                            classification.add(new ClassificationEntity(data.get(i).getName(), data.get(i).getImages()));
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Rebuilds the marquee from scratch. news and views are cleared together so repeated refreshes
     * neither duplicate rows nor let the two lists drift out of index alignment.
     */
    private void getHomeNews() {
        HttpHeper.get(getContext())
                .toolService()
                .getHomeNews()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<HomeNewsEntity>>(getContext()) {
                    @Override
                    public void onCallBackSuccess(List<HomeNewsEntity> data) {
                        news.clear();
                        views.clear();
                        news.addAll(data);
                        for (int i = 0; i < data.size(); i++) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_show_tz, null);
                            CustomRoundAngleImageView rai = view.findViewById(R.id.iv_img);
                            TextView tvnew = view.findViewById(R.id.tv_title);
                            tvnew.setText(data.get(i).getTitle());
                            Glide.with(getContext())
                                    .load(data.get(i).getImage().isEmpty() ? null : data.get(i).getImage().get(0))
                                    .asBitmap()
                                    .centerCrop()
                                    .error(R.mipmap.ic_logo)
                                    .into(rai);
                            views.add(view);
                        }
                        // The marquee is shown once its rows are ready, even when the response
                        // held no items.
                        upmv.setVisibility(View.VISIBLE);
                        upmv.setViews(views);
                    }
                });
    }

    /**
     * Fills the top carousel and ends the refresh spinner. The carousel is fully reconfigured and
     * restarted on every response.
     */
    private void getBanner() {
        HttpHeper.get(getContext())
                .toolService()
                .getBanner()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<BannerEntity>(getContext()) {
                    @Override
                    public void onCallBackSuccess(BannerEntity data) {
                        images.clear();
                        // Only the banner answer, success or failure, stops the pull-to-refresh
                        // spinner. The other refresh requests complete on their own.
                        swip.setRefreshing(false);
                        // Copies the URLs one by one into images, which was emptied above, so each
                        // response replaces the previous set.
                        for (int i = 0; i < data.getImage().size(); i++) {
                            images.add(data.getImage().get(i));
                        }
                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        // The loader must be set before start(), because the carousel asks it to
                        // draw each URL in images.
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(images);
                        //设置banner动画效果
                        banner.setBannerAnimation(Transformer.DepthPage);
                        //设置自动轮播
                        banner.isAutoPlay(true);
                        //设置轮播时间
                        banner.setDelayTime(5000);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();
                    }

                    @Override
                    public void onFail(String s) {
                        // The base failure handling runs first; stopping the spinner here keeps a
                        // failed refresh from spinning forever.
                        super.onFail(s);
                        swip.setRefreshing(false);
                    }
                });
    }

    /**
     * Lets the carousel draw its URL entries with Glide, center-cropped, showing ic_logo while the
     * image loads.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_logo)
                    .into(imageView);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.ll_news, R.id.iv_shopcar, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news:
                startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case R.id.iv_shopcar:
                startActivity(new Intent(getContext(), ShopCarActivity.class));
                break;
            case R.id.rl_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        getBanner();
        getHomeNews();//首页通知
        getClassificationImg();//商品分类图片
        getHotGoods();//热卖商品
    }
}
