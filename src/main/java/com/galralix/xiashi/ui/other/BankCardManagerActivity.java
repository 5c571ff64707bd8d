/*
 * Shows the user's bank cards in a vertical list, lets each card be deleted, and opens
 * AddBankCardActivity from the bottom button. Data flows one way: loadFirstData fetches the whole
 * card list from the tool service and replaces the adapter's contents. Every change, whether a
 * delete or a return to this screen through onResume, goes through that same full reload rather
 * than editing rows locally. Each request is composed with getThread and bindToLifecycle from the
 * base class before its callback is subscribed.
 */
package com.galralix.xiashi.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.BankCardEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(layout = R.layout.activity_bank_card_manager,title = "银行卡管理")
public class BankCardManagerActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Initial, empty list handed to the adapter; the rows shown later are whatever setNewData
     * receives.
     */
    private List<BankCardEntity> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new  BaseQuickAdapter<BankCardEntity,BaseViewHolder>(R.layout.item_bankcard,datas) {
            @Override
            protected void convert(BaseViewHolder helper, final BankCardEntity item) {
                helper.setText(R.id.tv_bankname,item.getBank_name());
                helper.setText(R.id.tv_banktype,item.getBank_type());
                helper.setText(R.id.tv_banknum,item.getNumber());
                // If the logo fails to load, the app logo resource is shown instead; the view in
                // item_bankcard must be a CircleImageView or the cast throws.
                Glide.with(BankCardManagerActivity.this)
                        .load(item.getLogo())
                        .asBitmap()
                        .centerCrop()
                        .error(R.mipmap.ic_logo)
                        .into((CircleImageView) helper.getView(R.id.civ_bankimg));
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by card number, so the number shown in the row is also the key
                        // the server receives.
                        HttpHeper.get(BankCardManagerActivity.this)
                                .toolService()
                                .deleteBankCard(item.getNumber())
                                .compose(getThread())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(BankCardManagerActivity.this) {
                                    @Override
                                    public void onCallBackSuccess(String data) {
                                        ToastUtils.getInstanc(BankCardManagerActivity.this).showToast("删除成功");
                                        // After a delete the full list is fetched again instead of
                                        // removing one row, so the screen matches the server's
                                        // list.
                                        loadFirstData();
                                    }
                                });
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        loadFirstData();
    }

    private void loadFirstData() {
        HttpHeper.get(this)
                .toolService()
                .getBankCardList()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<BankCardEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<BankCardEntity> data) {
                        // Replaces all rows with the server's list in one step; there is no paging
                        // on this screen.
                        adapter.setNewData(data);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // The new card appears afterwards because onResume reloads the list when this screen comes
        // back to the front.
        startActivity(new Intent(this,AddBankCardActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, which picks up cards added on the add-card
        // screen.
        loadFirstData();
    }
}
