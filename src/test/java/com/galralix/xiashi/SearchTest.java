package com.galralix.xiashi;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galralix.xiashi.ui.other.GoodsDetailActivity;
import com.galralix.xiashi.ui.other.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static com.galralix.xiashi.CategoryTest.data;
import static com.galralix.xiashi.CategoryTest.last;
import static com.galralix.xiashi.CategoryTest.toEnd;
import static com.galralix.xiashi.MainActivityTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the home tab: one tab per sort type, paged by 10. */
public class SearchTest extends ScreenTestBase {

    @Test
    public void aKeywordShowsItsGoodsInEachSortPaged() {
        SearchActivity search = open();
        search(search, "成色良好");
        assertEquals(Arrays.asList("综合", "浏览量", "价格"), texts(search.findViewById(R.id.tabs)));
        RecyclerView list = list(search, 0);
        assertEquals(10, data(list).size());
        assertEquals(Arrays.asList("老式胶片相机", "¥议价", "浏览量 707", "收藏量 16"), texts(list.getChildAt(0)));
        toEnd(list);
        assertEquals(12, data(list).size());
        // 价格: cheapest first, the one to bargain over last
        tab(search, 2);
        list = list(search, 2);
        assertEquals(Arrays.asList("无线鼠标", "¥59.00"), texts(list.getChildAt(0)).subList(0, 2));
        toEnd(list);
        toEnd(list);
        assertEquals(12, data(list).size());
        assertEquals("没有更多数据了", last(list));
        assertTrue(texts(list).contains("老式胶片相机"));
        tapText(list, "老式胶片相机");
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("老式胶片相机"));
    }

    @Test
    public void anEmptyKeywordSearchesEverything() {
        SearchActivity search = open();
        search(search, "");
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchnotice).getVisibility());
        RecyclerView list = list(search, 0);
        assertEquals(10, data(list).size());
        toEnd(list);
        assertEquals(19, data(list).size());
    }

    @Test
    public void aSecondSearchReplacesTheFirstResults() {
        SearchActivity search = open();
        search(search, "成色良好");
        tab(search, 1);
        search(search, "紫砂");
        assertEquals(Arrays.asList("综合", "浏览量", "价格"), texts(search.findViewById(R.id.tabs)));
        ViewPager pages = search.findViewById(R.id.vp);
        RecyclerView list = list(search, pages.getCurrentItem());
        assertEquals(Arrays.asList("紫砂壶", "¥980.00", "浏览量 400", "收藏量 21"), texts(list));
    }

    @Test
    public void aSearchAfterTurningThePhoneShowsTheNewKeyword() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search(controller.get(), "紫砂");
        controller.recreate();
        search(controller.get(), "成色良好");
        List<String> shown = texts(controller.get().findViewById(R.id.vp));
        assertTrue(shown.toString(), shown.contains("老式胶片相机") && !shown.contains("紫砂壶"));
    }

    private static SearchActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        main.findViewById(R.id.rl_search).performClick();
        return follow(SearchActivity.class);
    }

    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        idle();
    }

    private static void tab(SearchActivity search, int index) {
        ((ViewGroup) ((ViewGroup) search.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private static RecyclerView list(SearchActivity search, int page) {
        ViewPager pages = search.findViewById(R.id.vp);
        assertEquals(page, pages.getCurrentItem());
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.recycler);
    }
}
