package com.galralix.xiashi;

import android.widget.TextView;

import com.galralix.xiashi.ui.other.GoodsOrderActivity;
import com.galralix.xiashi.ui.other.PayActivity;

import org.junit.Test;

import java.util.Arrays;

import static com.galralix.xiashi.OrderTest.buyAndOpenOrders;
import static com.galralix.xiashi.OrderTest.tab;
import static com.galralix.xiashi.OrderTest.tap;
import static com.galralix.xiashi.ShopCarTest.ordered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends ScreenTestBase {

    /** Pays with the way picked and gives what the screen says afterwards. */
    static String pay(PayActivity pay, int way) {
        TextView result = pay.findViewById(R.id.tv_result);
        result.setText("");
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        idle();
        return result.getText().toString();
    }

    @Test
    public void anOrderPaidEitherWayStaysUnfinished() {
        buyAndOpenOrders(3, 4);
        GoodsOrderActivity orders = follow(GoodsOrderActivity.class);
        tap(tab(orders, 1), 1, R.id.tv_pay);
        PayActivity pay = follow(PayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("￥259.00", "商品购买")));
        assertEquals("支付未完成", pay(pay, R.id.rb_alipay));
        assertEquals("支付未完成", pay(pay, R.id.rb_wechat));
        assertEquals("[无线鼠标 x1, 机械键盘 x1]", ordered().toString());
    }
}
