/*
 * Drives the category tab of MainActivity under Robolectric against the test server shared through
 * ScreenTestBase. It checks the five category pages, paging by ten into a two-column grid, the
 * footer at the end, pull to refresh, and recovery once serverDown is switched back off. Each test
 * sets up a fresh activity and calls idle() after every step that starts a request, then reads the
 * page's RecyclerView and its adapter data. Tests that turn the server off turn it back on before
 * the step that must succeed.
 */
package com.galralix.xiashi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galralix.xiashi.ui.other.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 分类 tab: one page per category, paged by 10. */
public class CategoryTest extends ScreenTestBase {

    @Test
    public void eachCategoryShowsItsGoodsPagedTwoToARow() {
        // Tab 1 is the category tab; its strip lists the five categories in this order, and page
        // index 0 is 全部.
        MainActivity activity = openTab(1).get();
        assertEquals(Arrays.asList("全部", "数码", "家居", "书籍", "收藏"), texts(activity.findViewById(R.id.tabs)));
        // 全部: 19 goods, newest first, 10 and then 9
        RecyclerView list = list(activity, 0);
        // Before any scroll only the first page of 10 is loaded.
        assertEquals(10, data(list).size());
        View first = list.getChildAt(0), second = list.getChildAt(1), third = list.getChildAt(2);
        // Equal tops for cells 0 and 1 and a lower top for cell 2 show two cells to a row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(third.getTop() > first.getTop());
        // A cell's first four texts are name, price, view count and collect count; 紫砂壶 being first
        // shows the newest-first order.
        assertEquals(Arrays.asList("紫砂壶", "¥980.00", "浏览量 400", "收藏量 21"), texts(first).subList(0, 4));
        // a count above 10000 in 万
        assertTrue(texts(list).contains("浏览量 1万"));
        // The first scroll to the end fetches page 2, the remaining 9 of 19.
        toEnd(list);
        assertEquals(19, data(list).size());
        // A second scroll finds nothing more: the footer turns to the no-more text and the count
        // stays 19, so no empty or duplicate page is appended.
        toEnd(list);
        assertEquals("没有更多数据了", last(list));
        assertEquals(19, data(list).size());
        // 数码: its own goods
        list = page(activity, 1);
        // 数码 has 12 goods, so one scroll loads them all as 10 + 2.
        toEnd(list);
        assertEquals(12, data(list).size());
        withText(list, "二手手机 八成新").performClick();
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("二手手机 八成新"));
    }

    @Test
    public void pullStartsAgainFromTheFirstPage() {
        RecyclerView list = firstCategory();
        toEnd(list);
        assertEquals(19, data(list).size());
        list.scrollToPosition(0);
        idle();
        // The pull comes after scrolling back to the top; it must restart at page 1 (10 items) and
        // stop the spinner, and paging again reaches the same 19 without doubling.
        pull((SwipeRefreshLayout) list.getParent());
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertEquals(10, data(list).size());
        toEnd(list);
        assertEquals(19, data(list).size());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheRetryTap() {
        RecyclerView list = firstCategory();
        // With the server off the page-2 request fails and the footer turns into a retry prompt.
        serverDown(true);
        toEnd(list);
        assertEquals("加载失败，点击重试", last(list));
        serverDown(false);
        // The footer is the last child; tapping it asks for page 2 again.
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle();
        assertEquals(19, data(list).size());
    }

    @Test
    public void aFirstPageThatFailedSaysSoAndLoadsOnAPull() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        serverDown(true);
        // The server goes down before setPosition(0), so the category's first page fails and a
        // toast reports it.
        activity.setPosition(0);
        idle();
        assertEquals("服务器连接失败...", toast());
        serverDown(false);
        RecyclerView list = list(activity, 0);
        // Once the server is back a pull loads that first page.
        pull((SwipeRefreshLayout) list.getParent());
        assertEquals(10, data(list).size());
    }

    /** The 全部 page, opened from the home grid. */
    private static RecyclerView firstCategory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        activity.setPosition(0);
        idle();
        return list(activity, 0);
    }
}
