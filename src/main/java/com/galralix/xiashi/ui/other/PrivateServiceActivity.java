/*
 * Shows a service menu. On init it fetches the service phone number into phone. Three of the four
 * rows open another screen. The contact row shows a dialog with that number, and its confirm
 * button dials the number once CALL_PHONE is granted. Both the permission check and the answer to
 * the request go through PrivateServiceActivityPermissionsDispatcher, which then calls
 * onAgreePermission or onDeniedPermission here.
 */
package com.galralix.xiashi.ui.other;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.PopupDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@ActivityInfo(title = "专属客服", layout = R.layout.activity_private_service)
@RuntimePermissions
public class PrivateServiceActivity extends BaseActivity {
    /**
     * Set only by the number request's success callback, so it stays null until that reply
     * arrives; the dialog and the dial intent use whatever it holds at the moment of the click.
     */
    private String phone;
    @BindView(R.id.rl_contactserivce)
    RelativeLayout rlContactserivce;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_feedbackrecord)
    RelativeLayout rlFeedbackrecord;
    @BindView(R.id.rl_privateserivcenum)
    RelativeLayout rlPrivateserivcenum;

    @Override
    protected void init() {
        loadFirstData();
    }

    // 加载专属客服号码
    private void loadFirstData() {
        // Only a successful result is stored here; failures are left to CommonCallBack.
        HttpHeper.get(this)
                .toolService()
                .costumPhone()
                .compose(this.<CommonResult<String>>getThread())
                .compose(this.<CommonResult<String>>bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    @Override
                    public void onCallBackSuccess(String s) {
                        phone = s;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields and wires the @OnClick rows through
        // PrivateServiceActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_feedback, R.id.rl_feedbackrecord, R.id.rl_contactserivce, R.id.rl_privateserivcenum})
    public void onViewClicked(View view) {
        // All four rows share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.rl_feedback:
                // 问题反馈
                startActivity(new Intent(PrivateServiceActivity.this, ProblemFeedbackActivity.class));
                break;
            case R.id.rl_feedbackrecord:
                // 反馈记录
                startActivity(new Intent(PrivateServiceActivity.this, FeedbackRecordActivity.class));
                break;
            case R.id.rl_contactserivce:
                // 联系客服
                final PopupDialog popupDialog = new PopupDialog(this, false, false);
                popupDialog.setDialogMessage(phone);
                popupDialog.setDialogButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dials at once if CALL_PHONE is already held; otherwise it asks the user,
                        // and the answer comes back through onRequestPermissionsResult.
                        PrivateServiceActivityPermissionsDispatcher.onAgreePermissionWithPermissionCheck(PrivateServiceActivity.this);

                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupDialog.dismiss();
                    }
                });
                popupDialog.show();
                break;
            case R.id.rl_privateserivcenum:
                // 专属客户号码
                startActivity(new Intent(PrivateServiceActivity.this, PrivateSerivceNumActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This forward is needed because the dispatcher learns of the user's answer only through
        // this callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PrivateServiceActivityPermissionsDispatcher.onRequestPermissionsResult(PrivateServiceActivity.this, requestCode, grantResults);
    }

    // 权限回调
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void onAgreePermission(){
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
        // with phone "123" the data is tel:123.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
    // 权限回调
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onDeniedPermission(){
        // Reached when the user refuses the CALL_PHONE request.
        ToastUtils.getInstanc(this).showToast("权限获取失败");
    }
}
