/*
 * Shows one goods item fetched by its id and lets the user consult the seller, buy it, add it to
 * the cart or toggle it as a favourite. init reads good_id through the jump helper, sets up an
 * image list and then requests the item. The success callback fills the text views, the image list
 * and the banner, and keeps the entity in goodsDetail. The click handler reads goodsDetail for
 * consulting, and reads the price text already on screen to block buying and the cart for
 * negotiable-price items. Every request passes through getThread() and bindToLifecycle() and
 * reports success through a CommonCallBack.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.api.InjectParam;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.entity.GoodsDetailEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
@ActivityInfo(layout = R.layout.activity_goods_detail, title = "商品详情")
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_consulting)
    LinearLayout llConsulting;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    @BindView(R.id.tv_goodsnum)
    TextView tvGoodsnum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_specifications)
    TextView tvSpecifications;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.tv_joinshopcar)
    TextView tvJoinshopcar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Filled from the "good_id" intent extra by the jump helper's bind; when the extra is absent
     * the field keeps its current value, which is 0 on a fresh activity.
     */
    @InjectParam
    int good_id;
    /**
     * Reflects the favourite state: set from collection_status after loading, then flipped only
     * when a collect or cancel request succeeds.
     */
    @BindView(R.id.iv_collection)
    CheckBox ivCollection;


    /**
     * Starts on the empty datas list and is replaced with the item's image list once the details
     * arrive.
     */
    private BaseQuickAdapter adapter;
    private List<String> datas = new ArrayList<>();
    /**
     * Banner image URLs, copied one by one from the loaded entity, so the banner does not share
     * the list adapter's data.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Null until the detail request succeeds; the consulting handler checks it for null before
     * reading any field.
     */
    private GoodsDetailEntity goodsDetail;

    /**
     * Runs the bind first because it copies the good_id extra into the field, and loadFirstData
     * reads good_id. With no pending JumpCenter, good_id comes from the activity's own intent.
     */
    @Override
    protected void init() {
        GoodsDetailActivity__JumpCenter.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row loads one image URL as a bitmap cropped to fill, with the logo shown if loading
        // fails; tapping a row opens ShowBigImageActivity with that URL.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goodsimg, datas) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                Glide.with(GoodsDetailActivity.this).load(item).asBitmap()
                        .centerCrop().error(R.mipmap.ic_logo)
                        .into((ImageView) holder.getView(R.id.iv_goodsimg));
                // The listener is set in convert rather than once per view, so a recycled row
                // always captures the URL it is showing now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowBigImageActivity__JumpCenter.builder(GoodsDetailActivity.this)
                                .setUrl(item)
                                .create().go();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);

        loadFirstData();
    }

    private void loadFirstData() {
        // Only the success path is overridden here; no failure handler is given, so a failed
        // request leaves every view as the layout set it.
        HttpHeper.get(this).toolService().goodsDetail(good_id)
                .compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<GoodsDetailEntity>(this) {
                    @Override
                    public void onCallBackSuccess(GoodsDetailEntity entity) {
                        goodsDetail = entity;
                        // Any status other than 1, including 0, leaves the box unchecked.
                        if (entity.getCollection_status() == 1) { //1已收藏
                            ivCollection.setChecked(true);
                        } else {
                            ivCollection.setChecked(false);
                        }
                        tvGoodsname.setText(entity.getGood_name());
                        tvGoodsnum.setText("商品数量：" + entity.getNum());
                        // The price is shown as "¥" plus the raw value, so a price of 议价 renders
                        // as "¥议价", the exact string the buy and cart handlers compare against.
                        tvPrice.setText("¥" + entity.getPrice());
                        tvAuthor.setText("发布者：" + entity.getUser());
                        tvSave.setText("收藏数：" + entity.getCollection());
                        tvBrowse.setText("浏览数：" + entity.getBrowse());
                        tvDesc.setText(entity.getDesc());
                        // Joins the four dimension values as they come, giving one line such as
                        // 重量：1.5kg;高：10cm;宽：20cm;厚：3cm with no rounding or unit conversion.
                        tvSpecifications.setText("重量：" + entity.getHeavy() + "kg;高：" + entity.getHeight() + "cm;宽："
                                + entity.getWidth() + "cm;厚：" + entity.getThick() + "cm");
                        // The list adapter takes the entity's image list directly, while the
                        // banner gets its own copy in images.
                        adapter.setNewData(entity.getImage());
                        for (int i = 0; i < entity.getImage().size(); i++) {
                            images.add(entity.getImage().get(i));
                        }
                        // All banner settings are applied inside the success callback, so the
                        // banner stays empty until the details load.
                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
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
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the four click targets to this activity once the base
        // onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * Banner image loader: loads each path with Glide as a cropped bitmap, showing the logo until
     * the image arrives.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_logo)
                    .into(imageView);

        }
    }

    /**
     * Handles the four bound click targets; consulting asks the server about membership first,
     * while buying and the cart check the price text locally first.
     */
    @OnClick({R.id.ll_consulting, R.id.tv_buy, R.id.ll_save, R.id.tv_joinshopcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_consulting:
                // Membership is requested on every tap; the returned string is only compared with
                // "1" in the branch for users whose is_shop is not 2.
                HttpHeper.get(this).toolService().isMembers()
                        .compose(getThread()).compose(bindToLifecycle())
                        .subscribe(new CommonCallBack<String>(this) {
                            @Override
                            public void onCallBackSuccess(String s) {
                                // Without a logged-in user the tap ends here and no message is
                                // shown.
                                if (UserRequest.getInstance().getUser() == null) {
                                    return;
                                }
                                // A null goodsDetail, which is the case before the details load,
                                // or a null seller phone blocks consulting with the
                                // platform-listing toast.
                                if (goodsDetail == null || goodsDetail.getPhone() == null) {
                                    ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("该商品属于平台发布，不能进行咨询");
                                    return;
                                }
                                // Users with is_shop 2 skip the membership and own-item checks.
                                if (UserRequest.getInstance().getUser().getIs_shop() == 2) {
                                    // Passes the seller phone as userId, plus the first image,
                                    // name, price and seller id, to GoodsConsultingActivity; the
                                    // member branch below builds the same extras.
                                    startActivity(new Intent(GoodsDetailActivity.this, GoodsConsultingActivity.class)
                                            .putExtra("userId", goodsDetail.getPhone())
                                            .putExtra("goodsimg", goodsDetail.getImage().get(0))
                                            .putExtra("goodsname", goodsDetail.getGood_name())
                                            .putExtra("goodsprice", goodsDetail.getPrice())
                                            .putExtra("id", goodsDetail.getUser_id())
                                    );
                                } else {
                                    // For other users "1" means member; a member whose own phone
                                    // equals the item's phone gets the own-item toast instead of
                                    // the consulting screen.
                                    if (s.equals("1")) {
                                        if (goodsDetail.getPhone().equals(UserRequest.getInstance().getUser().getPhone())) {
                                            ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("该商品是您本人发布，不能进行咨询");
                                        } else {
                                            startActivity(new Intent(GoodsDetailActivity.this, GoodsConsultingActivity.class)
                                                    .putExtra("userId", goodsDetail.getPhone())
                                                    .putExtra("goodsimg", goodsDetail.getImage().get(0))
                                                    .putExtra("goodsname", goodsDetail.getGood_name())
                                                    .putExtra("goodsprice", goodsDetail.getPrice())
                                                    .putExtra("id", goodsDetail.getUser_id())
                                            );
                                        }
                                    } else {
                                        ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("您还不是会员，不能进行咨询");
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_buy:
                // Compares the rendered price text rather than the entity, so this check works
                // even while goodsDetail is still null.
                if (tvPrice.getText().toString().equals("¥议价")) {
                    ToastUtils.getInstanc(this).showToast("该商品属于议价，不能直接购买");
                    return;
                }
                // Places an order for good_id directly; only a success toast is shown, and nothing
                // on the page changes.
                HttpHeper.get(this).toolService().immediateBuy(good_id)
                        .compose(getThread()).compose(bindToLifecycle())
                        .subscribe(new CommonCallBack<String>(this) {
                            @Override
                            public void onCallBackSuccess(String s) {
                                ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("下单成功");
                            }
                        });
                break;
            case R.id.ll_save:
                // Stops the checkbox itself from taking clicks, so its checked state changes only
                // through this handler's request results.
                ivCollection.setClickable(false);
                // Sends 1 to collect when unchecked and 0 to cancel when checked; the box flips
                // only on success, so a failed request leaves it as it was.
                if (ivCollection.isChecked() == false) {
                    HttpHeper.get(this).toolService().collectionAndCancel(good_id, 1)
                            .compose(getThread()).compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                    ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("收藏成功");
                                    ivCollection.setChecked(true);
                                }
                            });
                } else {
                    HttpHeper.get(this).toolService().collectionAndCancel(good_id, 0)
                            .compose(getThread()).compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                    ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("取消收藏成功");
                                    ivCollection.setChecked(false);
                                }
                            });
                }
                break;
            case R.id.tv_joinshopcar:
                // Same negotiable-price check as buying, so such items never reach the add-to-cart
                // request.
                if (tvPrice.getText().toString().equals("¥议价")) {
                    ToastUtils.getInstanc(this).showToast("该商品属于议价，不能加入购物车");
                    return;
                }
                HttpHeper.get(this).toolService().addShopCar(good_id)
                        .compose(getThread()).compose(bindToLifecycle())
                        .subscribe(new CommonCallBack<String>(this) {
                            @Override
                            public void onCallBackSuccess(String s) {
                                ToastUtils.getInstanc(GoodsDetailActivity.this).showToast("加入购物车成功");
                            }
                        });
                break;
        }
    }
}
