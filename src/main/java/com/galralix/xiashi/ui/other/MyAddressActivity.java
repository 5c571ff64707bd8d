/*
 * Shows the user's saved addresses in a list where one row at a time carries a check, with the
 * rows loaded from the address service. Each load copies the server list into datas, checks the
 * rows flagged as default and records the last one in preposition. Taps then move the single
 * check, using preposition to clear the old row. The edit button opens EditAddressActivity filled
 * in with that row's fields, while the title's right action opens it empty; onResume reloads, so
 * changes made there appear on return.
 */
package com.galralix.xiashi.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.AddressEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

@ActivityInfo(title = "我的地址", rightHint = "添加新地址", layout = R.layout.activity_my_address)
public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Raw adapter type, built in init over datas as its starting list.
     */
    private BaseQuickAdapter adapter;
    private List<AddressEntity> datas = new ArrayList<>();
    /**
     * Adapter position of the checked row (the default one after each load, then the row last
     * tapped), or -1 when none. It is used to clear that row's check when another row is tapped.
     */
    private int preposition = -1;

    @Override
    protected void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AddressEntity, BaseViewHolder>(R.layout.item_address, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final AddressEntity item) {
                // The default address is checked when the list loads.
                if (item.isChecked()) {
                    // Both branches set the box because row views are recycled, so a view last
                    // bound to a checked row would otherwise keep its check.
                    helper.setChecked(R.id.checkbox, true);
                } else {
                    helper.setChecked(R.id.checkbox, false);
                }
                helper.setText(R.id.tv_username, item.getName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // The four parts are joined with no separator between them.
                helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
                helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every field of the row is passed, together with its id, so the edit
                        // screen starts from this existing address rather than a blank one.
                        EditAddressActivity__JumpCenter.builder(MyAddressActivity.this)
                                .setId(item.getId())
                                .setName(item.getName())
                                .setPhone(item.getPhone())
                                .setProvince(item.getProvince())
                                .setCity(item.getCity())
                                .setArea(item.getArea())
                                .setAddress(item.getAddress())
                                .setDefaults(item.getDefaults())
                                .create()
                                .go();
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If row 2 is checked and row 4 is tapped, datas[2] is cleared and
                        // redrawn, then row 4 is checked and redrawn. Tapping the checked row
                        // again unchecks and rechecks it, so it stays checked. The first branch
                        // covers a list where no default came back.
                        if (preposition == -1) {
                            preposition = helper.getAdapterPosition();
                            item.setChecked(true);
                            notifyItemChanged(preposition);
                        } else {
                            datas.get(preposition).setChecked(false);
                            notifyItemChanged(preposition);
                            preposition = helper.getAdapterPosition();
                            item.setChecked(true);
                            notifyItemChanged(preposition);
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        loadFirstData();
    }

    private void loadFirstData() {
        HttpHeper.get(this).toolService()
                .getAddress()
                .compose(this.<List<AddressEntity>>getThread())
                .compose(this.<List<AddressEntity>>bindToLifecycle())
                .subscribe(new CommonCallBack<List<AddressEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<AddressEntity> data) {
                        // keep datas aligned with the items shown by the adapter
                        datas.clear();
                        datas.addAll(data);
                        // the server's default address starts checked; the last tap is forgotten
                        preposition = -1;
                        // If several rows report defaults == 1, all of them are checked and
                        // preposition ends on the last one, so a later tap clears only that one.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getDefaults() == 1) {
                                datas.get(i).setChecked(true);
                                preposition = i;
                            }
                        }
                        // Rows are redrawn from the new list here, so the checks set above show at
                        // once.
                        adapter.setNewData(data);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRightTitleClick() {
        // No extras are passed, unlike the edit button, so the screen opens for a new address.
        startActivity(new Intent(this, EditAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from the edit screen.
        loadFirstData();
    }
}
