/*
 * Logs in, opens the VIP center from tab 4, checks the tier cards and their descriptions, then
 * joins LV.2 and tries both payment methods on the pay screen. Each attempt returns 支付未完成.
 * Afterwards isMembers still answers "0", so the test holds that a purchase that was started but
 * not completed leaves membership unchanged.
 */
package com.galralix.xiashi;

import android.support.v4.view.ViewPager;

import com.galralix.xiashi.ui.other.PayActivity;
import com.galralix.xiashi.ui.other.VIPCenterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VipTest extends ScreenTestBase {

    @Test
    public void tiersAreShownAndBuyingOneLeavesMembershipOff() {
        login("13800000001");
        VIPCenterActivity vip = openFrom(4, R.id.rl_vipcenter, VIPCenterActivity.class).get();
        List<String> shown = texts(vip.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("LV.1", "99.00", "可咨询卖家，每月发布10件+会员期限30天",
                "LV.2", "199.00", "LV.4", "399.00", "LV.1级会员：可咨询卖家，每月发布10件，会员期限30天",
                "LV.4级会员：可咨询卖家，发布不限量，会员期限365天")));

        ViewPager cards = vip.findViewById(R.id.viewPager);
        // Page index 1 is the LV.2 card. idle() runs the pager's pending work before withText
        // searches the cards for that text.
        cards.setCurrentItem(1);
        idle();
        withText(cards, "LV.2").findViewById(R.id.tv_join).performClick();
        PayActivity pay = follow(PayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("￥199.00", "会员LV.2")));
        // The pay screen receives the tier number as a string extra, so LV.2 arrives as "2".
        assertEquals("2", pay.getIntent().getStringExtra("id"));
        assertEquals("支付未完成", pay(pay, R.id.rb_alipay));
        assertEquals("支付未完成", pay(pay, R.id.rb_wechat));
        // Both payment attempts have already returned, so this reads the backend's final answer
        // for the logged-in account.
        assertEquals("0", api().isMembers().blockingFirst().getData());
    }
}
