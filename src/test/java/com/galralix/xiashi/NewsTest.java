/*
 * Tests the news list opened from the home tab and a news item's page. The list pages by ten with
 * a no-more footer and a pull after a failed first page; a tap loads the item's URL into the
 * detail's web view, also after a rotation. slots() reads the three image views of a row, so rows
 * reused while scrolling back can be checked for stale or missing images.
 */
package com.galralix.xiashi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galralix.xiashi.ui.other.NewsActivity;
import com.galralix.xiashi.ui.other.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The news list from the home tab, and an item's page. */
public class NewsTest extends ScreenTestBase {

    @Test
    public void theListIsPagedAndATapLoadsTheItemsPage() {
        RecyclerView list = news();
        assertEquals(10, data(list).size());
        // A row's texts are the title, then the publisher and date.
        assertEquals(Arrays.asList("会员权益说明", "平台 2024-02-20"), texts(list.getChildAt(0)));
        // 12 items in all: page 2 adds 2.
        toEnd(list);
        assertEquals(12, data(list).size());
        toEnd(list);
        assertEquals("没有更多数据了", last(list));
        assertEquals(12, data(list).size());
        withText(list, "闲置物品拍照技巧").performClick();
        WebView web = follow(NewsDetailActivity.class).findViewById(R.id.web);
        assertEquals(server.chatUrl() + "/news/5.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rowsScrolledBackToShowTheirOwnImages() {
        RecyclerView list = news();
        toEnd(list);
        toEnd(list);
        // Back at the top, the first rows are bound again from reused views.
        list.scrollToPosition(0);
        idle();
        // two images, none, three: reused rows show neither fewer images nor another item's
        assertEquals(Arrays.asList("news-4a.png", "news-4b.png", "-"), slots(list.getChildAt(0)));
        assertEquals(Arrays.asList("", "", ""), slots(list.getChildAt(1)));
        assertEquals(Arrays.asList("news-2a.png", "news-2b.png", "news-2c.png"), slots(list.getChildAt(2)));
    }

    @Test
    public void aFirstPageThatFailedLoadsOnAPull() {
        serverDown(true);
        NewsActivity screen = openFrom(0, R.id.ll_news, NewsActivity.class).get();
        serverDown(false);
        pull((SwipeRefreshLayout) screen.findViewById(R.id.myswip));
        assertEquals(10, data(screen.findViewById(R.id.recycler)).size());
    }

    @Test
    public void anItemsPageLoadsAgainWhenThePhoneIsTurned() {
        withText(news(), "会员权益说明").performClick();
        ActivityController<NewsDetailActivity> controller = open(NewsDetailActivity.class);
        // After recreate the web view must load /news/4.html again.
        controller.recreate();
        WebView web = controller.get().findViewById(R.id.web);
        assertEquals(server.chatUrl() + "/news/4.html", shadowOf(web).getLastLoadedUrl());
    }

    private static RecyclerView news() {
        return openFrom(0, R.id.ll_news, NewsActivity.class).get().findViewById(R.id.recycler);
    }

    /** What each image slot of a row shows: the image's file name, "" when empty, "-" when hidden. */
    private static List<String> slots(View row) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.iv_imgone, R.id.iv_imgtwo, R.id.iv_imgthree}) {
            ImageView slot = row.findViewById(id);
            // Worked case: a tagged slot whose model ends in /img/news-4a.png yields news-4a.png;
            // an untagged slot still holding a drawable yields a text that matches no expected
            // value, so a stale image fails the comparison.
            out.add(slot.getVisibility() != View.VISIBLE ? "-" : slot.getTag() != null
                    ? model(slot).toString().replaceAll(".*/", "") : slot.getDrawable() == null ? "" : "an old image");
        }
        return out;
    }
}
