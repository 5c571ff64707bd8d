package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.api.InjectParam;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;

/**
 * Shows the image at the url passed in through the intent.
 */
@ActivityInfo(layout = R.layout.activity_show_big_image, title = "查看图片")
public class ShowBigImageActivity extends BaseActivity {

    @BindView(R.id.iv_bigimg)
    ImageView ivBigimg;
    @InjectParam
    String url;

    @Override
    protected void init() {
        // Must run before the load because it fills url, from the intent even when no JumpCenter
        // is pending. Without a url Glide falls back to ic_logo.
        ShowBigImageActivity__JumpCenter.bind(this);
        Glide.with(this).load(url).asBitmap().error(R.mipmap.ic_logo).into(ivBigimg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
