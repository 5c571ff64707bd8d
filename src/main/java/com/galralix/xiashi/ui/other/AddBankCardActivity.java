/*
 * Collects bank name, card type and card number, rejects the first empty one with a toast, and
 * posts all three to addBankCard; the screen closes only from the success callback.
 */
package com.galralix.xiashi.ui.other;

import android.text.TextUtils;
import android.widget.EditText;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;

/**
 * Adds a bank card. BankCardManagerActivity reloads its list when this screen closes.
 */
@ActivityInfo(layout = R.layout.activity_add_bank_card, title = "添加银行卡")
public class AddBankCardActivity extends BaseActivity {
    private EditText etBankname;
    private EditText etBanktype;
    private EditText etBanknum;

    @Override
    protected void init() {
        etBankname = findViewById(R.id.et_bankname);
        etBanktype = findViewById(R.id.et_banktype);
        etBanknum = findViewById(R.id.et_banknum);
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        String bankName = etBankname.getText().toString();
        String bankType = etBanktype.getText().toString();
        // Taken as typed: spaces or dashes in the number are not removed.
        String number = etBanknum.getText().toString();
        // The checks run name, type, number; when several fields are empty only the first one's
        // message shows.
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.getInstanc(this).showToast("请填写银行名称");
            return;
        }
        if (TextUtils.isEmpty(bankType)) {
            ToastUtils.getInstanc(this).showToast("请填写卡类型");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.getInstanc(this).showToast("请填写卡号");
            return;
        }
        // bindToLifecycle ends the subscription with the activity, so a late answer does not reach
        // a closed screen; failures go to CommonCallBack, not to this class.
        HttpHeper.get(this).toolService().addBankCard(bankName, bankType, number).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    @Override
                    public void onCallBackSuccess(String data) {
                        ToastUtils.getInstanc(AddBankCardActivity.this).showToast("添加成功");
                        // Only success finishes, so a failed add keeps the form filled.
                        finish();
                    }
                });
    }
}
