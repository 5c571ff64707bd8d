/*
 * Searches from the home tab's search row and checks the SearchActivity pager, which has three
 * sort tabs. Each tab holds a paged list that a keyword search fills and that scrolling to its end
 * extends. A pull reloads the list after a failed request, and a later search replaces it, also
 * after the activity is recreated.
 */
package com.galralix.xiashi;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galralix.xiashi.ui.other.GoodsDetailActivity;
import com.galralix.xiashi.ui.other.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the home tab: one tab per sort type, paged by 10. */
public class SearchTest extends ScreenTestBase {

    @Test
    public void aKeywordShowsItsGoodsInEachSortPaged() {
        SearchActivity search = openFrom(0, R.id.rl_search, SearchActivity.class).get();
        enter(search, R.id.et_search, "成色良好", R.id.tv_search);
        // Once a search runs, the notice area is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchnotice).getVisibility());
        assertEquals(Arrays.asList("综合", "浏览量", "价格"), texts(search.findViewById(R.id.tabs)));
        RecyclerView list = list(search, 0);
        // The first page holds 10 goods, and reaching the end loads the remaining 2.
        assertEquals(10, data(list).size());
        assertEquals(Arrays.asList("老式胶片相机", "¥议价", "浏览量 707", "收藏量 16"), texts(list.getChildAt(0)));
        toEnd(list);
        assertEquals(12, data(list).size());
        // 价格: cheapest first, the one to bargain over last
        list = page(search, 2);
        assertEquals(Arrays.asList("无线鼠标", "¥59.00"), texts(list.getChildAt(0)).subList(0, 2));
        // The first scroll loads the last 2 goods; the second finds no more, keeps 12 and shows
        // the end footer.
        toEnd(list);
        toEnd(list);
        assertEquals(12, data(list).size());
        assertEquals("没有更多数据了", last(list));
        assertTrue(texts(list).contains("老式胶片相机"));
        // The row found by its text is tapped to open the goods' detail.
        withText(list, "老式胶片相机").performClick();
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("老式胶片相机"));
    }

    @Test
    public void aSearchThatFailedLoadsOnAPull() {
        SearchActivity search = openFrom(0, R.id.rl_search, SearchActivity.class).get();
        // The search goes to a closed port and fails, and the backend is restored before the pull
        // retries it.
        serverDown(true);
        enter(search, R.id.et_search, "紫砂", R.id.tv_search);
        serverDown(false);
        RecyclerView list = list(search, 0);
        // The list sits directly in the SwipeRefreshLayout, so its parent takes the pull.
        pull((SwipeRefreshLayout) list.getParent());
        assertEquals(Arrays.asList("紫砂壶", "¥980.00", "浏览量 400", "收藏量 21"), texts(list));
    }

    @Test
    public void aSecondSearchReplacesTheFirstResults() {
        SearchActivity search = openFrom(0, R.id.rl_search, SearchActivity.class).get();
        enter(search, R.id.et_search, "成色良好", R.id.tv_search);
        // The second search runs while the 浏览量 page is shown, so the check reads whichever page is
        // current.
        page(search, 1);
        enter(search, R.id.et_search, "紫砂", R.id.tv_search);
        assertEquals(Arrays.asList("综合", "浏览量", "价格"), texts(search.findViewById(R.id.tabs)));
        ViewPager pages = search.findViewById(R.id.vp);
        RecyclerView list = list(search, pages.getCurrentItem());
        assertEquals(Arrays.asList("紫砂壶", "¥980.00", "浏览量 400", "收藏量 21"), texts(list));
    }

    @Test
    public void aSearchAfterTurningThePhoneShowsTheNewKeyword() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        enter(controller.get(), R.id.et_search, "紫砂", R.id.tv_search);
        // recreate rebuilds the activity as a configuration change does; the search that follows
        // must show the new keyword's goods and none of the old ones.
        controller.recreate();
        enter(controller.get(), R.id.et_search, "成色良好", R.id.tv_search);
        List<String> shown = texts(controller.get().findViewById(R.id.vp));
        assertTrue(shown.toString(), shown.contains("老式胶片相机") && !shown.contains("紫砂壶"));
    }
}
