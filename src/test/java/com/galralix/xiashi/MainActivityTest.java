package com.galralix.xiashi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void homeTabShowsTheBackendsGoodsAndNews() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // hot goods, categories and the news marquee, as the backend's seed has them
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("民国银元", "¥2600.00", "数码", "家居", "平台上线公告")));
    }
}
