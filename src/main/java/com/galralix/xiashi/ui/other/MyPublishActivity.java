/*
 * Menu screen with two rows: one opens PublishedGoodsActivity and the other opens
 * MyIdentificationActivity. Both rows share onViewClicked, which tells them apart by view id, and
 * init has nothing to set up.
 */
package com.galralix.xiashi.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;

@ActivityInfo( title = "我的发布", layout = R.layout.activity_my_publish)
public class MyPublishActivity extends BaseActivity {


    @BindView(R.id.rl_publishedgoods)
    RelativeLayout rlPublishedgoods;
    @BindView(R.id.rl_commitauthenticate)
    RelativeLayout rlCommitauthenticate;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the two row fields and attaches the click handler wired in
        // MyPublishActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_publishedgoods, R.id.rl_commitauthenticate})
    public void onViewClicked(View view) {
        // Any id other than the two listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_publishedgoods:
                startActivity(new Intent(this, PublishedGoodsActivity.class));
                break;
            case R.id.rl_commitauthenticate:
                startActivity(new Intent(this, MyIdentificationActivity.class));
                break;
        }
    }

}
