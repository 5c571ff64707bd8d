package com.galralix.xiashi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galralix.xiashi.ui.other.GoodsOrderActivity;
import com.galralix.xiashi.ui.other.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galralix.xiashi.ShopCarTest.api;
import static com.galralix.xiashi.ShopCarTest.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ScreenTestBase {

    /** Logs the buyer in, buys the goods (the last one is listed first) and taps 商品订单 on the 我的 tab. */
    static void buyAndOpenOrders(int... goods) {
        login("13800000001");
        for (int id : goods) {
            api().immediateBuy(id).blockingFirst();
        }
        mine().findViewById(R.id.rl_order).performClick();
    }

    /** Taps the tab and gives the list of its page. */
    static RecyclerView tab(GoodsOrderActivity orders, int tab) {
        ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
        ViewPager vp = orders.findViewById(R.id.vp);
        return ((Fragment) vp.getAdapter().instantiateItem(vp, tab)).getView().findViewById(R.id.recycler);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.tv_goodsname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }

    @Test
    public void eachTabListsItsOrdersAndACancelledOrderIsBoughtAgain() {
        buyAndOpenOrders(3, 4);
        GoodsOrderActivity orders = follow(GoodsOrderActivity.class);
        assertEquals("[无线鼠标, 机械键盘, 紫砂壶]", names(tab(orders, 0)).toString());
        assertEquals("[紫砂壶]", names(tab(orders, 2)).toString());
        RecyclerView open = tab(orders, 1);
        assertEquals("[无线鼠标, 机械键盘]", names(open).toString());
        tap(open, 0, R.id.tv_cancelorder);
        assertEquals("取消订单成功", toast());
        assertEquals("[机械键盘]", names(open).toString());

        RecyclerView failed = tab(orders, 3);
        assertEquals("[无线鼠标]", names(failed).toString());
        tap(failed, 0, R.id.tv_pay);
        PayActivity pay = follow(PayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("￥59.00", "商品购买")));
        assertEquals(api().getOrder(1, 2).blockingFirst().getData().get(0).getOrder_id(), pay.getIntent().getStringExtra("id"));
    }

    @Test
    public void aRecreatedScreenKeepsEachTabsType() {
        buyAndOpenOrders(3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GoodsOrderActivity> screen = Robolectric.buildActivity(GoodsOrderActivity.class, intent).setup();
        idle();
        tab(screen.get(), 1);
        screen.recreate();
        idle();
        assertEquals("[机械键盘]", names(tab(screen.get(), 1)).toString());
        tab(screen.get(), 3);
        screen.recreate();
        idle();
        assertEquals("[]", names(tab(screen.get(), 3)).toString());
    }
}
