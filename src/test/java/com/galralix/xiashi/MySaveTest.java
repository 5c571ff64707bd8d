/*
 * Tests the saved-goods list from the 我的 tab: a first page that failed loads on a pull, the list
 * pages by ten newest first, and cancelling a row removes it on screen and on the server. Goods
 * are collected through api() before the screen opens.
 */
package com.galralix.xiashi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.ui.other.MySaveActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MySaveTest extends ScreenTestBase {

    @Test
    public void aFirstPageThatFailedLoadsOnAPull() {
        login("13800000001");
        // Collects goods 3 so the list has exactly one item once it loads.
        api().collectionAndCancel(3, 1).blockingFirst();
        serverDown(true);
        // The screen opens while the server is off, so its first page fails.
        MySaveActivity save = openFrom(4, R.id.rl_mysave, MySaveActivity.class).get();
        serverDown(false);
        pull((SwipeRefreshLayout) save.findViewById(R.id.swip));
        assertEquals(1, data(save.findViewById(R.id.recycler)).size());
    }

    @Test
    public void savedGoodsArePagedAndCancelRemovesOne() {
        login("13800000001");
        for (int id = 1; id <= 11; id++) {
            // Eleven collects, one more than a page of 10.
            api().collectionAndCancel(id, 1).blockingFirst();
        }
        MySaveActivity save = openFrom(4, R.id.rl_mysave, MySaveActivity.class).get();
        RecyclerView recycler = save.findViewById(R.id.recycler);
        // newest first: goods 11 down to 2, then the second page brings goods 1
        List<String> first = texts(recycler);
        assertEquals(first.toString(), "显示器 24寸", first.get(0));
        assertTrue(first.toString(), first.contains("699.00"));
        toEnd(recycler);
        toEnd(recycler);
        List<String> end = texts(recycler);
        assertTrue(end.toString(), end.contains("二手手机 八成新"));
        assertTrue(end.toString(), end.contains("没有更多数据了"));

        // Cancelling row 0 (goods 11, 显示器 24寸) leaves 路由器 (goods 10) on top and 10 saved goods on
        // the server.
        click(row(recycler, 0), R.id.tv_cancelcollect);
        assertEquals("取消成功", toast());
        assertFalse(texts(recycler).contains("显示器 24寸"));
        assertEquals("路由器", texts(recycler).get(0));
        assertEquals(10, api().collectionList(1).blockingFirst().getData().size());
    }
}
