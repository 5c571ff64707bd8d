/*
 * Logged in as the shop account, checks that tab 4 shows its name, level and avatar URL. It then
 * taps each entry in turn and expects the matching screen to be started. rows and screens are
 * parallel: entry i opens screen i, so a new entry needs its screen at the same position.
 */
package com.galralix.xiashi.profile;

import android.app.Activity;
import android.view.View;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.ui.other.BankCardManagerActivity;
import com.galralix.xiashi.ui.other.GoodsOrderActivity;
import com.galralix.xiashi.ui.other.MyAddressActivity;
import com.galralix.xiashi.ui.other.MyPublishActivity;
import com.galralix.xiashi.ui.other.MySaveActivity;
import com.galralix.xiashi.ui.other.PersonalSetActivity;
import com.galralix.xiashi.ui.other.PrivateServiceActivity;
import com.galralix.xiashi.ui.other.ShopCarActivity;
import com.galralix.xiashi.ui.other.VIPCenterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineTest extends ProfileTestBase {

    @Test
    public void showsTheUserAndOpensEachRowsScreen() {
        login("13800000002");
        MainActivity main = openTab(4).get();
        View mine = main.findViewById(R.id.fl_container);
        List<String> shown = texts(mine);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("闲时小店", "lv.0")));
        // The avatar URL must be the backend's chatUrl followed by /img/avatar-shop.png, compared
        // with what the head view was given to load.
        assertEquals(server.chatUrl() + "/img/avatar-shop.png", model(main.findViewById(R.id.civ_head)));

        int[] rows = {R.id.rl_vipcenter, R.id.iv_setting, R.id.rl_shopcar, R.id.rl_order, R.id.rl_payaccount,
                R.id.rl_myaddress, R.id.rl_customerservice, R.id.rl_mypublish, R.id.rl_mysave};
        List<Class<? extends Activity>> screens = Arrays.asList(VIPCenterActivity.class, PersonalSetActivity.class,
                ShopCarActivity.class, GoodsOrderActivity.class, BankCardManagerActivity.class, MyAddressActivity.class,
                PrivateServiceActivity.class, MyPublishActivity.class, MySaveActivity.class);
        // Every tap happens on the same main screen. open() is checked against the class at the
        // same index, so the two lists must stay in the same order.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            open(screens.get(i));
        }
    }
}
