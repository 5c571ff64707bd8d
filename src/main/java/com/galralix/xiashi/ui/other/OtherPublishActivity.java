/*
 * Lists the goods published by one user, whose id arrives as the "userId" intent extra. init reads
 * that id, builds the adapter and makes one getOtherPublish request, whose reply replaces the list
 * in one go; there is no paging or pull-to-refresh.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.galralix.xiashi.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(layout = R.layout.activity_other_publish,title = "已发布")
public class OtherPublishActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<PublishedGoodsEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Holds the value of the "userId" extra, which is what getOtherPublish is called with.
     */
    private String phone;
    @Override
    protected void init() {
        // The activity must be started with an extras bundle, because getExtras() returning null
        // would throw here.
        phone = getIntent().getExtras().getString("userId");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PublishedGoodsEntity, BaseViewHolder>(R.layout.item_otherpublish, datas) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final PublishedGoodsEntity entity) {
                baseViewHolder.setText(R.id.tv_goodsname,entity.getGood_name());
                baseViewHolder.setText(R.id.tv_price,entity.getPrice());
                // Browse and collection counts are shown with their labels in front of the number.
                baseViewHolder.setText(R.id.tv_browse,"浏览量 "+entity.getBrowse());
                baseViewHolder.setText(R.id.tv_collectionnum,"收藏量 "+entity.getCollection());
                // The logo replaces the image only if loading fails.
                Glide.with(OtherPublishActivity.this).load(entity.getImage()).asBitmap().centerCrop().
                        error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) baseViewHolder.getView(R.id.civ_goods));

            }
        };
        recycler.setAdapter(adapter);
        loadFirstData();
    }

    private void loadFirstData() {
        HttpHeper.get(this).toolService().getOtherPublish(phone).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<PublishedGoodsEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<PublishedGoodsEntity> result) {
                        // Each successful reply replaces every row rather than appending.
                        adapter.setNewData(result);
                    }

                    // A failure changes nothing, so the list keeps whatever it showed before,
                    // which on the first load is empty.
                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
