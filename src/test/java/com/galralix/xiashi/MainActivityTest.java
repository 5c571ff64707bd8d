/*
 * Tests the home tab as the start screen shows it: banner, hot goods, recommended carousel, news
 * marquee, shortcut buttons and category tiles, each tap opening the screen for its item. Pull to
 * refresh must reload the sections without appending to them, and a start with the server off must
 * toast, hide the marquee and recover on a later pull. One test empties the news pictures in the
 * server's seed by reflection before the activity loads. The helpers read image models from pager
 * children as sets and compare the class name of the started intent.
 */
package com.galralix.xiashi;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galralix.xiashi.ui.other.GoodsDetailActivity;
import com.galralix.xiashi.ui.other.NewsActivity;
import com.galralix.xiashi.ui.other.NewsDetailActivity;
import com.galralix.xiashi.ui.other.SearchActivity;
import com.galralix.xiashi.ui.other.ShopCarActivity;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainFragment) as the start screen shows it. */
public class MainActivityTest extends ScreenTestBase {

    @Test
    public void homeShowsEverySectionAndEachTapOpensItsItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // idle() lets the home requests finish before any section is read.
        idle();
        String img = server.chatUrl() + "/img/";
        // banner: the three banner images
        assertEquals(set(img + "banner-1.png", img + "banner-2.png", img + "banner-3.png"), models(banner(activity)));
        // hot goods: name, price and counts, 万 above 10000 only
        List<String> hot = texts(activity.findViewById(R.id.recycler1));
        // A count above 10000 shows in 万 (收藏量 2万), while exactly 10000 stays as digits (收藏量
        // 10000).
        assertTrue(hot.toString(), hot.containsAll(Arrays.asList("民国银元", "¥2600.00", "浏览量 820", "收藏量 66",
                "小说合集（10本）", "收藏量 2万", "实木书架", "收藏量 10000")));
        // recommended carousel: the recommended goods' images; a tap opens the tapped goods
        ViewPager carousel = (ViewPager) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(set(img + "goods-18-a.png", img + "goods-14-a.png", img + "goods-8-a.png", img + "goods-5-a.png",
                img + "goods-1-a.png"), models(carousel));
        // Finds whichever child shows goods 14's image and taps it; the detail must then show
        // 布艺沙发.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (model(carousel.getChildAt(i)).equals(img + "goods-14-a.png")) carousel.getChildAt(i).performClick();
        }
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("布艺沙发"));
        // a hot goods opens its detail
        withText(activity.findViewById(R.id.recycler1), "小说合集（10本）").performClick();
        assertTrue(texts(follow(GoodsDetailActivity.class).getWindow().getDecorView()).contains("小说合集（10本）"));
        // the marquee shows the home news; its second item opens that item's page
        ViewGroup marquee = activity.findViewById(R.id.upmv);
        // The marquee holds two news items; the one at index 1 loads /news/2.html into the
        // detail's web view.
        assertEquals(2, marquee.getChildCount());
        assertEquals("如何辨别银元真伪", ((TextView) marquee.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        marquee.getChildAt(1).performClick();
        WebView web = follow(NewsDetailActivity.class).findViewById(R.id.web);
        assertEquals(server.chatUrl() + "/news/2.html", shadowOf(web).getLastLoadedUrl());
        // the news, cart and search buttons
        click(activity, R.id.ll_news);
        assertStarted(NewsActivity.class);
        click(activity, R.id.iv_shopcar);
        assertStarted(ShopCarActivity.class);
        click(activity, R.id.rl_search);
        assertStarted(SearchActivity.class);
        // a category tile switches to the category page at that category
        RecyclerView tiles = activity.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("全部", "数码", "家居", "书籍", "收藏"), texts(tiles));
        // Tile 2 is 家居; the tap shows the category container, and page 2 lists that category's
        // goods.
        tiles.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_classification).getVisibility());
        assertTrue(texts(list(activity, 2)).containsAll(Arrays.asList("布艺沙发", "实木书架", "台灯")));
    }

    @Test
    public void pullReloadsTheFourSectionsWithoutDoublingThem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        withText(activity.findViewById(R.id.recycler1), "民国银元").performClick();
        // Opening the detail counts a visit on the server, so after the pull the hot list shows
        // 浏览量 821 instead of 820.
        follow(GoodsDetailActivity.class); // the visit counts on the server
        pull((MySwipeRefreshLayout) activity.findViewById(R.id.swip));
        assertFalse(((MySwipeRefreshLayout) activity.findViewById(R.id.swip)).isRefreshing());
        assertTrue(texts(activity.findViewById(R.id.recycler1)).contains("浏览量 821"));
        // After the pull every section has its first-load size, 5 tiles, 2 marquee items and 3
        // banner images, so refreshed data replaces the old rows instead of adding to them.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.upmv)).getChildCount());
        assertEquals(3, models(banner(activity)).size());
    }

    @Test
    public void homeNewsWithoutPicturesShowTheirTitles() {
        // Reaches into the server's seed by reflection and clears every news item's image list
        // before the activity is created.
        for (Object news : ReflectionHelpers.<List<?>>getField(ReflectionHelpers.getField(server, "seed"), "news")) {
            ReflectionHelpers.<List<?>>getField(news, "image").clear();
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        ViewGroup marquee = activity.findViewById(R.id.upmv);
        // Without pictures the marquee stays visible and still shows the titles.
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals("如何辨别银元真伪", ((TextView) marquee.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void homeWithoutTheServerSaysSoAndAPullLoadsIt() {
        serverDown(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals("服务器连接失败...", toast());
        // With no news loaded the marquee is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.upmv).getVisibility());
        // a pull while it is still away stops turning
        pull((MySwipeRefreshLayout) activity.findViewById(R.id.swip));
        // A pull that fails must still stop the spinner.
        assertFalse(((MySwipeRefreshLayout) activity.findViewById(R.id.swip)).isRefreshing());
        serverDown(false);
        // The pull after the server is back fills all sections and shows the marquee again.
        pull((MySwipeRefreshLayout) activity.findViewById(R.id.swip));
        assertTrue(texts(activity.findViewById(R.id.recycler1)).contains("民国银元"));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upmv).getVisibility());
    }

    @Test
    public void afterTurningThePhoneATabShowsOnlyItsOwnPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate() rebuilds the activity as a rotation would; tab 4 must then show the 我的 page
        // (我的地址) with no home content (热卖商品) left in the container.
        controller.recreate();
        idle();
        tab(controller.get(), 4).performClick();
        idle();
        List<String> shown = texts(controller.get().findViewById(R.id.fl_container));
        assertTrue(shown.toString(), shown.contains("我的地址") && !shown.contains("热卖商品"));
    }

    private static ViewPager banner(MainActivity activity) {
        // The banner view holds its ViewPager as its first child.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
    }

    private static Set<Object> models(ViewGroup pager) {
        // Collects the model of every child, dropping duplicates.
        Set<Object> out = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) out.add(model(pager.getChildAt(i)));
        return out;
    }

    private static Set<Object> set(Object... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    private static void assertStarted(Class<?> expected) {
        // started() gives the intent the last tap launched; only its component class is compared.
        assertEquals(expected.getName(), started().getComponent().getClassName());
    }
}
