/*
 * Starts logged out on tab 4 and taps the pay account row. The card list answers 请先登录 and opens
 * the login screen. A wrong password and an empty phone are refused and no user is set. A correct
 * login finishes the login screen, loads the user and stores a 32-character token. Back on the
 * card list, 登录成功 shows and no further screen is started.
 */
package com.galralix.xiashi.profile;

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

    @Test
    public void aCallWithoutTokenOpensLoginAndTheNextOneSucceeds() {
        ActivityController<MainActivity> main = openTab(4);
        assertTrue(texts(main.get().findViewById(R.id.fl_container)).contains("未登录"));
        main.get().findViewById(R.id.rl_payaccount).performClick();
        ActivityController<BankCardManagerActivity> cards = open(BankCardManagerActivity.class);
        assertEquals("请先登录", toast());
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        // Clears the recorded starts so that the final started() sees only starts made after
        // login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        login(login.get(), "13800000001", "654321");
        assertEquals("账号或密码错误", toast());
        assertNull(UserRequest.getInstance().getUser());
        login(login.get(), "", "123456");
        assertEquals("请输入手机号", toast());

        login(login.get(), "13800000001", "123456");
        assertTrue(login.get().isFinishing());
        assertEquals("买家小王", UserRequest.getInstance().getUser().getUsername());
        String token = (String) SpUtils.get(login.get(), "token", "");
        assertEquals(32, token.length());
        // back on the card list, its reload now passes
        back(cards);
        assertEquals("登录成功", toast());
        // started() being null means the card list's return did not open the login screen again.
        assertNull(started());
    }
}
