package com.galralix.xiashi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.service.MainService;
import com.galralix.xiashi.ui.other.MySaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MySaveTest extends ScreenTestBase {

    /** The app's own service, with the stored token, for setting the stage. */
    static MainService service() {
        return HttpHeper.get(RuntimeEnvironment.getApplication()).toolService();
    }

    /** Taps a row of the 我的 tab and sets up the screen it starts. */
    static <T extends Activity> T openFromMine(int row, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        idle();
        main.findViewById(row).performClick();
        return follow(screen);
    }

    /** Scrolls to the end, so the load-more footer asks for the next page, then to the new end. */
    static List<String> scrollToEnd(RecyclerView recycler) {
        for (int i = 0; i < 2; i++) {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            idle();
        }
        return texts(recycler);
    }

    @Test
    public void savedGoodsArePagedAndCancelRemovesOne() {
        login("13800000001");
        for (int id = 1; id <= 11; id++) {
            service().collectionAndCancel(id, 1).blockingFirst();
        }
        MySaveActivity save = openFromMine(R.id.rl_mysave, MySaveActivity.class);
        RecyclerView recycler = save.findViewById(R.id.recycler);
        // newest first: goods 11 down to 2, then the second page brings goods 1
        List<String> first = texts(recycler);
        assertEquals(first.toString(), "显示器 24寸", first.get(0));
        assertTrue(first.toString(), first.contains("699.00"));
        List<String> end = scrollToEnd(recycler);
        assertTrue(end.toString(), end.contains("二手手机 八成新"));
        assertTrue(end.toString(), end.contains("没有更多数据了"));

        recycler.scrollToPosition(0);
        idle();
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancelcollect).performClick();
        idle();
        assertEquals("取消成功", toast());
        assertFalse(texts(recycler).contains("显示器 24寸"));
        assertEquals("路由器", texts(recycler).get(0));
        assertEquals(10, service().collectionList(1).blockingFirst().getData().size());
    }
}
