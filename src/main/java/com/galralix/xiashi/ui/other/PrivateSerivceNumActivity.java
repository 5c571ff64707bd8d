/*
 * Binds the user to a customer-service number typed into a single field. An empty entry shows a
 * prompt; otherwise the number goes to the server, and the screen closes once the server reports
 * success.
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

@ActivityInfo(layout = R.layout.activity_private_serivce_num, title = "专属客服编号")
public class PrivateSerivceNumActivity extends BaseActivity {

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills etNum and btnCommit and connects the button to onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * Nothing to set up; all the work happens on the button tap.
     */
    @Override
    protected void init() {

    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        number = etNum.getText().toString();
        // Only an empty entry is rejected; spaces or any other text are sent as typed.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.getInstanc(this).showToast("请输入客服编号");
            return;
        }
        HttpHeper.get(this).toolService().bindCostum(number)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(PrivateSerivceNumActivity.this) {
                    @Override
                    public void onCallBackSuccess(String result) {
                        ToastUtils.getInstanc(PrivateSerivceNumActivity.this).showToast("绑定成功");
                        // The screen is finished only here, after a successful reply.
                        finish();
                    }
                });
    }
}
