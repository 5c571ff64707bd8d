/*
 * Checks the phone and password fields in that order, stops at the first empty one with a toast,
 * and sends both to the login call; only the success callback stores the user and token and closes
 * the screen.
 */
package com.galralix.xiashi.ui.main;

import android.text.TextUtils;
import android.widget.EditText;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.entity.UserEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.SpUtils;
import com.galralix.xiashi.util.ToastUtils;

/**
 * Opened when a request answers "token overdue". On success it keeps the user and the token that
 * HttpHeper sends, and returns to the screen below.
 */
@ActivityInfo(layout = R.layout.activity_login, title = "登录")
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void init() {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        // In the shown code the button is the only path into login.
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Read as typed, without trimming.
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a phone made of spaces still
        // goes to the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.getInstanc(this).showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.getInstanc(this).showToast("请输入密码");
            return;
        }
        // A wrong phone or password comes back as code 1; CommonCallBack.onFail toasts its message.
        HttpHeper.get(this).toolService().login(phone, password).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<UserEntity>(this) {
                    @Override
                    public void onCallBackSuccess(UserEntity user) {
                        // The user is stored before the token, and the screen closes last; SpUtils
                        // keeps the token under the key "token".
                        UserRequest.getInstance().setUser(user);
                        SpUtils.put(LoginActivity.this, "token", user.getToken());
                        ToastUtils.getInstanc(LoginActivity.this).showToast("登录成功");
                        // Reached only on success, so a failed login leaves the fields filled.
                        finish();
                    }
                });
    }
}
