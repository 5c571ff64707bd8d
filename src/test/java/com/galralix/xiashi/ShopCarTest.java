/*
 * Drives ShopCarActivity, opened from 我的, over a cart filled directly through the api. The + and −
 * buttons change a row's count on the backend. The row checkboxes and the select-all box in
 * rl_settlement build the total in tv_sumprice, and tv_commitorder turns the checked rows into
 * orders, which ordered reads back. Rows list the newest cart entry first, so cart(3, 4) shows
 * goods 4 in row 0 and goods 3 in row 1.
 */
package com.galralix.xiashi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galralix.xiashi.entity.PublishedGoodsEntity;
import com.galralix.xiashi.ui.other.ShopCarActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopCarTest extends ScreenTestBase {

    /** Logs in, puts the goods in the cart (the last one ends up first) and opens the cart from the 我的 tab. */
    private static ShopCarActivity cart(int... goods) {
        login("13800000001");
        for (int id : goods) {
            // Adding the same id again raises that entry's count, as cart(3, 3, 4) does for goods
            // 3.
            api().addShopCar(id).blockingFirst();
        }
        return openFrom(4, R.id.rl_shopcar, ShopCarActivity.class).get();
    }

    @Test
    public void changeCheckAndCommitTheCart() {
        ShopCarActivity car = cart(3, 4);
        RecyclerView list = car.findViewById(R.id.recycler);
        click(row(list, 1), R.id.tv_add);
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.tv_goodsnum)).getText().toString());
        // The backend lists cart entries in the same order as the rows, so index 1 is the row just
        // raised.
        assertEquals(2, api().getShopCar(1).blockingFirst().getData().get(1).getNum());
        click(row(list, 0), R.id.checkbox);
        click(row(list, 1), R.id.checkbox);
        // Row 0 costs 59 and row 1 costs 259, so 59 + 2 × 259 = 577, and one − brings the total to
        // 59 + 259 = 318.
        assertEquals("¥577.00", text(car, R.id.tv_sumprice));
        click(row(list, 1), R.id.tv_reduce);
        assertEquals("¥318.00", text(car, R.id.tv_sumprice));

        click(car, R.id.tv_commitorder);
        assertEquals("提交订单成功", toast());
        assertTrue(car.isFinishing());
        assertEquals("[机械键盘 x1, 无线鼠标 x1]", ordered().toString());
        // Committing also empties the cart on the backend.
        assertTrue(api().getShopCar(1).blockingFirst().getData().isEmpty());
    }

    /** Rows drawn again (as a scroll does) while a + waits for the server: the row still counts from its own number. */
    @Test
    public void aRowRedrawnBeforeItsCountAnswersKeepsItsOwnCount() {
        ShopCarActivity car = cart(3, 3, 4);
        RecyclerView list = car.findViewById(R.id.recycler);
        // The + is tapped without idle, so the count's answer is still queued on the main looper
        // while the rows are rebound and laid out again.
        row(list, 0).findViewById(R.id.tv_add).performClick();
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only now does the answer arrive; row 0 must show 2, and row 1 must keep its own 2 from
        // cart(3, 3, 4).
        idle();
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.tv_goodsnum)).getText().toString());
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.tv_goodsnum)).getText().toString());
    }

    @Test
    public void rowsOfTheSecondPageAreTheirOwnGoods() {
        ShopCarActivity car = cart(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        RecyclerView list = car.findViewById(R.id.recycler);
        click(row(list, 0), R.id.checkbox);
        // The first call scrolls row 10 into view, and the second taps its checkbox.
        row(list, 10);
        click(row(list, 10), R.id.checkbox);
        click(row(list, 0), R.id.tv_add);
        // Row 0 now counts 2 and row 10 counts 1, which the order list below matches.
        assertEquals("¥2297.00", text(car, R.id.tv_sumprice));
        click(car, R.id.tv_commitorder);
        assertEquals("[二手手机 八成新 x1, 显示器 24寸 x2]", ordered().toString());
    }

    @Test
    public void afterARefreshSelectAllChecksTheShownRows() {
        ShopCarActivity car = cart(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        RecyclerView list = car.findViewById(R.id.recycler);
        click(row(list, 0), R.id.checkbox);
        // The refresh reloads the first page and drops the checks, so the total falls to zero.
        car.onRefresh();
        idle();
        assertEquals("¥0.00", text(car, R.id.tv_sumprice));
        click(car.findViewById(R.id.rl_settlement), R.id.checkbox);
        // Select-all checks the rows shown after the refresh, here the first ten; unchecking row
        // 0, worth 699, leaves 5170 − 699 = 4471.
        assertEquals("¥5170.00", text(car, R.id.tv_sumprice));
        assertTrue(((CheckBox) row(list, 9).findViewById(R.id.checkbox)).isChecked());
        click(row(list, 0), R.id.checkbox);
        assertEquals("¥4471.00", text(car, R.id.tv_sumprice));
        click(car, R.id.tv_commitorder);
        assertEquals("提交订单成功", toast());
        assertEquals(9, ordered().size());
        // The two entries left are the unchecked row 0 and the one that select-all did not reach.
        assertEquals(2, api().getShopCar(1).blockingFirst().getData().size());
    }

    @Test
    public void theTotalIsShownInYuanAndFen() {
        login("13800000001");
        // Publishes two goods of the logged-in user with prices that carry fen, so the sum must
        // add them exactly.
        api().release(0, "家居", "青花小碟", "12.70", "", "", "9", "", "", "", "", 1).blockingFirst();
        api().release(0, "书籍", "旧版辞海", "40.10", "", "", "1", "", "", "", "", 1).blockingFirst();
        List<PublishedGoodsEntity> mine = api().getOtherPublish("13800000001").blockingFirst().getData();
        // The later release comes first in getOtherPublish, so index 1 is the 12.70 dish; three
        // adds make one row counting 3.
        int dish = mine.get(1).getGood_id();
        ShopCarActivity car = cart(dish, dish, dish, mine.get(0).getGood_id());
        click(car.findViewById(R.id.rl_settlement), R.id.checkbox);
        // 3 × 12.70 + 40.10 = 78.20, with the fen kept exact.
        assertEquals("¥78.20", text(car, R.id.tv_sumprice));
        click(row(car.findViewById(R.id.recycler), 0), R.id.checkbox);
        click(row(car.findViewById(R.id.recycler), 1), R.id.checkbox);
        // Unchecking both rows brings the sum back to ¥0.00.
        assertEquals("¥0.00", text(car, R.id.tv_sumprice));
    }

    @Test
    public void noPieceAndNothingCheckedAreRefused() {
        ShopCarActivity car = cart(3, 4);
        RecyclerView list = car.findViewById(R.id.recycler);
        // Nothing is checked yet, so the commit is refused.
        click(car, R.id.tv_commitorder);
        assertEquals("商品数量错误", toast());
        // The first − takes row 0 from one piece to none, and at zero a further − is refused.
        click(row(list, 0), R.id.tv_reduce);
        click(row(list, 0), R.id.checkbox);
        click(row(list, 0), R.id.tv_reduce);
        assertEquals("已经不能再减了", toast());
        // A checked row with no pieces is refused too, and no order is made.
        click(car, R.id.tv_commitorder);
        assertEquals("商品数量错误", toast());
        assertTrue(ordered().isEmpty());
    }
}
