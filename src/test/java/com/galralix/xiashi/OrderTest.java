/*
 * Tests the goods-order screen opened from the 我的 tab and paying an order. Orders are placed
 * through api().immediateBuy before the screen opens; page(orders, n) gives tab n's list, and
 * names() reads the goods name of every adapter row. The tests follow orders between tabs: tab 0
 * lists all of them, tab 1 the open ones, tab 2 holds only 紫砂壶, and a cancelled order moves to tab
 * 3, where it can be paid again. Recreating the screen must keep each tab's type, and paying by
 * either channel leaves the order unfinished.
 */
package com.galralix.xiashi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galralix.xiashi.ui.other.GoodsOrderActivity;
import com.galralix.xiashi.ui.other.PayActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商品订单 from the 我的 tab, and paying an order. */
public class OrderTest extends ScreenTestBase {

    /** Logs the buyer in, buys the goods (the last one is listed first) and taps 商品订单 on the 我的 tab. */
    private static ActivityController<GoodsOrderActivity> buyAndOpenOrders(int... goods) {
        login("13800000001");
        for (int id : goods) {
            // Each buy places one order; the last bought is listed first.
            api().immediateBuy(id).blockingFirst();
        }
        return openFrom(4, R.id.rl_order, GoodsOrderActivity.class);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without tv_goodsname, such as a footer, are skipped.
            TextView name = row(list, i).findViewById(R.id.tv_goodsname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void eachTabListsItsOrdersAndACancelledOrderIsBoughtAgain() {
        GoodsOrderActivity orders = buyAndOpenOrders(3, 4).get();
        // Tab 0 shows both buys, 4 (无线鼠标) and 3 (机械键盘), plus 紫砂壶, which the server already has.
        assertEquals("[无线鼠标, 机械键盘, 紫砂壶]", names(page(orders, 0)).toString());
        assertEquals("[紫砂壶]", names(page(orders, 2)).toString());
        RecyclerView open = page(orders, 1);
        assertEquals("[无线鼠标, 机械键盘]", names(open).toString());
        // Cancelling 无线鼠标 removes it from the open tab and puts it in tab 3.
        click(row(open, 0), R.id.tv_cancelorder);
        assertEquals("取消订单成功", toast());
        assertEquals("[机械键盘]", names(open).toString());

        RecyclerView failed = page(orders, 3);
        assertEquals("[无线鼠标]", names(failed).toString());
        click(row(failed, 0), R.id.tv_pay);
        PayActivity pay = follow(PayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("￥59.00", "商品购买")));
        // The id extra is the first order that getOrder(1, 2) returns.
        assertEquals(api().getOrder(1, 2).blockingFirst().getData().get(0).getOrder_id(), pay.getIntent().getStringExtra("id"));
    }

    @Test
    public void pagesThatFailedToLoadLoadOnAPull() {
        login("13800000001");
        api().immediateBuy(3).blockingFirst();
        // The server goes down before the screen opens, so its tabs fail to load.
        serverDown(true);
        GoodsOrderActivity orders = openFrom(4, R.id.rl_order, GoodsOrderActivity.class).get();
        RecyclerView failed = page(orders, 3);
        serverDown(false);
        pull((SwipeRefreshLayout) failed.getParent());
        RecyclerView all = page(orders, 0);
        pull((SwipeRefreshLayout) all.getParent());
        // Once a pull succeeds, tab 0 shows the new order and 紫砂壶.
        assertEquals("[机械键盘, 紫砂壶]", names(all).toString());
    }

    @Test
    public void aRecreatedScreenKeepsEachTabsType() {
        ActivityController<GoodsOrderActivity> screen = buyAndOpenOrders(3);
        // Tab 1 is visited and then the screen is rebuilt; it must still list only the open order.
        // Tab 3 is empty after recreating because nothing was cancelled.
        page(screen.get(), 1);
        screen.recreate();
        idle();
        assertEquals("[机械键盘]", names(page(screen.get(), 1)).toString());
        page(screen.get(), 3);
        screen.recreate();
        idle();
        assertEquals("[]", names(page(screen.get(), 3)).toString());
    }

    @Test
    public void anOrderPaidEitherWayStaysUnfinished() {
        GoodsOrderActivity orders = buyAndOpenOrders(3, 4).get();
        // Row 1 of the open tab is 机械键盘, bought first and listed second, priced ¥259.00.
        click(row(page(orders, 1), 1), R.id.tv_pay);
        ActivityController<PayActivity> screen = open(PayActivity.class);
        screen.recreate();
        idle();
        PayActivity pay = screen.get();
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("￥259.00", "商品购买")));
        // Both channels report the payment unfinished, and both orders stay as bought.
        assertEquals("支付未完成", pay(pay, R.id.rb_alipay));
        assertEquals("支付未完成", pay(pay, R.id.rb_wechat));
        assertEquals("[无线鼠标 x1, 机械键盘 x1]", ordered().toString());
    }
}
