/*
 * Changes the login password. The three fields are read and checked locally on confirm, and only
 * the old and new password are sent to the tool service. Only a successful answer closes the
 * screen.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;

@ActivityInfo(layout = R.layout.activity_change_pass,title = "修改密码")
public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.et_oldpass)
    EditText etOldpass;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.et_confirmnewpass)
    EditText etConfirmnewpass;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private String oldpass;
    private String newpass;
    private String confirmnewpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Nothing to prepare here: no filters and no initial data; all the work happens in
     * onViewClicked.
     */
    @Override
    protected void init() {

    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        oldpass = etOldpass.getText().toString();
        newpass = etNewpass.getText().toString();
        confirmnewpass = etConfirmnewpass.getText().toString();
        // Checks run in order and stop at the first failure, so only one message shows. Example:
        // an empty old password together with mismatched new ones shows only "请输入原密码".
        if (TextUtils.isEmpty(oldpass)){
            ToastUtils.getInstanc(this).showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newpass)){
            ToastUtils.getInstanc(this).showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmnewpass)){
            ToastUtils.getInstanc(this).showToast("请确认新密码");
            return;
        }
        // Exact, case-sensitive comparison with no trimming: "abc" and "abc " count as different.
        if (!newpass.equals(confirmnewpass)){
            ToastUtils.getInstanc(this).showToast("两次输入密码不一致");
            return;
        }
        // The confirmation value stays local; the server receives only the old and the new
        // password.
        HttpHeper.get(this).toolService()
                .changePassword(oldpass,newpass)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    @Override
                    public void onCallBackSuccess(String data) {
                        ToastUtils.getInstanc(ChangePassActivity.this).showToast("修改密码成功");
                        finish();
                    }
                });
    }
}
