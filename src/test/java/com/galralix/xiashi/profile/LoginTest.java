package com.galralix.xiashi.profile;

import android.widget.EditText;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.ui.main.LoginActivity;
import com.galralix.xiashi.ui.other.BankCardManagerActivity;
import com.galralix.xiashi.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ProfileTestBase {

    private static void enter(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }

    @Test
    public void aCallWithoutTokenOpensLoginAndTheNextOneSucceeds() {
        ActivityController<MainActivity> main = mineTab();
        assertTrue(texts(main.get().findViewById(R.id.fl_container)).contains("未登录"));
        main.get().findViewById(R.id.rl_payaccount).performClick();
        ActivityController<BankCardManagerActivity> cards = open(BankCardManagerActivity.class);
        assertEquals("请先登录", toast());
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        enter(login.get(), "13800000001", "654321");
        assertEquals("账号或密码错误", toast());
        assertNull(UserRequest.getInstance().getUser());
        enter(login.get(), "", "123456");
        assertEquals("请输入手机号", toast());

        enter(login.get(), "13800000001", "123456");
        assertTrue(login.get().isFinishing());
        assertEquals("买家小王", UserRequest.getInstance().getUser().getUsername());
        String token = (String) SpUtils.get(login.get(), "token", "");
        assertEquals(32, token.length());
        // back on the card list, its reload now passes
        back(cards);
        assertEquals("登录成功", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUnknownTokenAlsoOpensLogin() {
        login("13800000001");
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", "0123456789abcdef0123456789abcdef");
        mineTab().get().findViewById(R.id.rl_payaccount).performClick();
        open(BankCardManagerActivity.class);
        assertEquals("请先登录", toast());
        open(LoginActivity.class);
    }
}
