package com.galralix.xiashi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galralix.xiashi.entity.OrderEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.service.MainService;
import com.galralix.xiashi.ui.other.ShopCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopCarTest extends ScreenTestBase {

    static MainService api() {
        return HttpHeper.get(RuntimeEnvironment.getApplication()).toolService();
    }

    /** Starts the app and opens its 我的 tab. */
    static MainActivity mine() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        idle();
        return main;
    }

    /** Logs in, puts the goods in the cart (the last one ends up first) and opens the cart from the 我的 tab. */
    static ShopCarActivity cart(int... goods) {
        login("13800000001");
        for (int id : goods) {
            api().addShopCar(id).blockingFirst();
        }
        mine().findViewById(R.id.rl_shopcar).performClick();
        return follow(ShopCarActivity.class);
    }

    static View row(ShopCarActivity car, int position) {
        RecyclerView recycler = car.findViewById(R.id.recycler);
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    static String total(ShopCarActivity car) {
        return ((TextView) car.findViewById(R.id.tv_sumprice)).getText().toString();
    }

    static List<String> ordered() {
        List<String> names = new ArrayList<>();
        for (OrderEntity order : api().getOrder(1, -1).blockingFirst().getData()) {
            names.add(order.getDetails().getGood_name() + " x" + order.getDetails().getShop_num());
        }
        return names;
    }

    @Test
    public void changeCheckAndCommitTheCart() {
        ShopCarActivity car = cart(3, 4);
        tap(row(car, 1), R.id.tv_add);
        assertEquals("2", ((TextView) row(car, 1).findViewById(R.id.tv_goodsnum)).getText().toString());
        assertEquals(2, api().getShopCar(1).blockingFirst().getData().get(1).getNum());
        tap(row(car, 0), R.id.checkbox);
        tap(row(car, 1), R.id.checkbox);
        assertEquals("¥577.0", total(car));
        tap(row(car, 1), R.id.tv_reduce);
        assertEquals("¥318.0", total(car));

        tap(car.findViewById(R.id.rl_settlement), R.id.tv_commitorder);
        assertEquals("提交订单成功", toast());
        assertTrue(car.isFinishing());
        assertEquals("[机械键盘 x1, 无线鼠标 x1]", ordered().toString());
        assertTrue(api().getShopCar(1).blockingFirst().getData().isEmpty());
    }

    @Test
    public void rowsOfTheSecondPageAreTheirOwnGoods() {
        ShopCarActivity car = cart(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        tap(row(car, 0), R.id.checkbox);
        row(car, 10);
        tap(row(car, 10), R.id.checkbox);
        tap(row(car, 0), R.id.tv_add);
        assertEquals("¥2297.0", total(car));
        tap(car.findViewById(R.id.rl_settlement), R.id.tv_commitorder);
        assertEquals("[二手手机 八成新 x1, 显示器 24寸 x2]", ordered().toString());
    }

    @Test
    public void afterARefreshSelectAllChecksTheShownRows() {
        ShopCarActivity car = cart(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        tap(row(car, 0), R.id.checkbox);
        car.onRefresh();
        idle();
        assertEquals("¥0.0", total(car));
        tap(car.findViewById(R.id.rl_settlement), R.id.checkbox);
        assertEquals("¥5170.0", total(car));
        assertTrue(((CheckBox) row(car, 9).findViewById(R.id.checkbox)).isChecked());
        tap(row(car, 0), R.id.checkbox);
        assertEquals("¥4471.0", total(car));
        tap(car.findViewById(R.id.rl_settlement), R.id.tv_commitorder);
        assertEquals("提交订单成功", toast());
        assertEquals(9, ordered().size());
        assertEquals(2, api().getShopCar(1).blockingFirst().getData().size());
    }

    @Test
    public void noPieceAndNothingCheckedAreRefused() {
        ShopCarActivity car = cart(3, 4);
        tap(car.findViewById(R.id.rl_settlement), R.id.tv_commitorder);
        assertEquals("商品数量错误", toast());
        tap(row(car, 0), R.id.tv_reduce);
        tap(row(car, 0), R.id.checkbox);
        tap(row(car, 0), R.id.tv_reduce);
        assertEquals("已经不能再减了", toast());
        tap(car.findViewById(R.id.rl_settlement), R.id.tv_commitorder);
        assertEquals("商品数量错误", toast());
        assertTrue(ordered().isEmpty());
    }
}
