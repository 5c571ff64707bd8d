package com.galralix.xiashi;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.ui.other.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.galralix.xiashi.MainActivityTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 分类 tab: one page per category, paged by 10. */
public class CategoryTest extends ScreenTestBase {

    @Test
    public void eachCategoryShowsItsGoodsPagedTwoToARow() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("全部", "数码", "家居", "书籍", "收藏"), texts(activity.findViewById(R.id.tabs)));
        // 全部: 19 goods, newest first, 10 and then 9
        RecyclerView list = list(activity, 0);
        assertEquals(10, data(list).size());
        View first = list.getChildAt(0), second = list.getChildAt(1), third = list.getChildAt(2);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(third.getTop() > first.getTop());
        assertEquals(Arrays.asList("紫砂壶", "¥980.00", "浏览量 400", "收藏量 21"), texts(first).subList(0, 4));
        // a count above 10000 in 万
        assertTrue(texts(list).contains("浏览量 1万"));
        toEnd(list);
        assertEquals(19, data(list).size());
        toEnd(list);
        assertEquals("没有更多数据了", last(list));
        assertEquals(19, data(list).size());
        // 数码: its own goods
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        list = list(activity, 1);
        toEnd(list);
        assertEquals(12, data(list).size());
        tapText(list, "二手手机 八成新");
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("二手手机 八成新"));
    }

    @Test
    public void pullStartsAgainFromTheFirstPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        activity.setPosition(0);
        idle();
        RecyclerView list = list(activity, 0);
        toEnd(list);
        assertEquals(19, data(list).size());
        list.scrollToPosition(0);
        idle();
        pull((SwipeRefreshLayout) list.getParent());
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertEquals(10, data(list).size());
        toEnd(list);
        assertEquals(19, data(list).size());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheRetryTap() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        activity.setPosition(0);
        idle();
        RecyclerView list = list(activity, 0);
        String base = HttpConfig.BASE_URL;
        HttpConfig.BASE_URL = "http://127.0.0.1:1/api/";
        toEnd(list);
        assertEquals("加载失败，点击重试", last(list));
        HttpConfig.BASE_URL = base;
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle();
        assertEquals(19, data(list).size());
    }

    private static RecyclerView list(MainActivity activity, int page) {
        ViewPager pages = activity.findViewById(R.id.vp);
        assertEquals(page, pages.getCurrentItem());
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.recycler);
    }

    static List<?> data(RecyclerView list) {
        return ReflectionHelpers.getField(list.getAdapter(), "mData");
    }

    /** The text of the last row shown (the load-more footer when there is one). */
    static String last(RecyclerView list) {
        List<String> shown = texts(list.getChildAt(list.getChildCount() - 1));
        return shown.get(shown.size() - 1);
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** What a pull does once the spinner shows: tells the layout's listener. */
    static void pull(SwipeRefreshLayout swip) {
        assertTrue(swip.isEnabled());
        assertFalse(swip.canChildScrollUp());
        swip.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swip, "mListener").onRefresh();
        idle();
    }

    /** The URL Glide loaded into the image view. */
    static Object model(View image) {
        return ReflectionHelpers.getField(image.getTag(), "model");
    }
}
