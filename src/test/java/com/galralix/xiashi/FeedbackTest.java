/*
 * Tests the customer-service screens reached from tab 4: sending a problem report with a type,
 * text and one picture, refusing empty text, and the paged list of past reports. Each test logs
 * in, opens PrivateServiceActivity and follows taps into the next activity. Results are checked on
 * screen and again by reading the stored reports back from the test server through api(). Picture
 * picks go through pickFromAlbum with a URL on the test server, or null for an album left without
 * a pick.
 */
package com.galralix.xiashi;

import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.entity.FeedBackRecordEntity;
import com.galralix.xiashi.ui.other.FeedbackRecordActivity;
import com.galralix.xiashi.ui.other.PrivateServiceActivity;
import com.galralix.xiashi.ui.other.ProblemFeedbackActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends ScreenTestBase {

    private static PrivateServiceActivity service() {
        login("13800000001");
        // Login comes before the 我的 tab is opened; the service screen is reached through its
        // rl_customerservice row.
        return openFrom(4, R.id.rl_customerservice, PrivateServiceActivity.class).get();
    }

    private static ProblemFeedbackActivity feedbackScreen() {
        service().findViewById(R.id.rl_feedback).performClick();
        return follow(ProblemFeedbackActivity.class);
    }

    private static List<FeedBackRecordEntity> records() {
        // Reads page 1 of the stored reports straight from the server; the listing test shows them
        // newest first, so get(0) is the latest report.
        return api().getFeedBackRecord(1).blockingFirst().getData();
    }

    private static int shown(ProblemFeedbackActivity screen) {
        // The number of picture rows in the feedback screen's picker list.
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void feedbackSendsTypeTextAndThePictureLastPicked() throws IOException {
        ProblemFeedbackActivity screen = feedbackScreen();
        // This radio is the type that the server stores as group 2, checked below.
        screen.findViewById(R.id.radio_functionofridicule).performClick();
        pickFromAlbum(screen, R.id.ll_uploadimg, server.chatUrl() + "/img/first.png");
        assertEquals(1, shown(screen));
        // a second pick replaces the first
        String second = server.chatUrl() + "/img/second.png";
        // The second pick replaces the first instead of adding to it: the count stays 1, and only
        // this picture's bytes reach the server.
        pickFromAlbum(screen, R.id.ll_uploadimg, second);
        assertEquals(1, shown(screen));
        enter(screen, R.id.et_content, "搜索结果不准", R.id.btn_commit);
        assertEquals("反馈成功", toast());
        // A successful send finishes the screen.
        assertTrue(screen.isFinishing());

        FeedBackRecordEntity sent = records().get(0);
        assertEquals(2, sent.getGroup());
        assertEquals("搜索结果不准", sent.getDesc());
        assertEquals(1, sent.getImages().size());
        // The stored image is compared with the picked file by content, so the upload must carry
        // the picture's own bytes.
        assertArrayEquals(bytes(second), bytes(sent.getImages().get(0)));
    }

    @Test
    public void emptyTextIsRefusedAndADroppedPictureIsNotSent() throws IOException {
        ProblemFeedbackActivity screen = feedbackScreen();
        pickFromAlbum(screen, R.id.ll_uploadimg, server.chatUrl() + "/img/dropped.png");
        // Empty text is refused on the screen: a toast, the screen stays open, and no report is
        // stored.
        enter(screen, R.id.et_content, "", R.id.btn_commit);
        assertEquals("请填写您遇到的问题", toast());
        assertFalse(screen.isFinishing());
        assertTrue(records().isEmpty());

        // the upload area is tapped again and the album left without a pick: nothing is shown, nothing is sent
        pickFromAlbum(screen, R.id.ll_uploadimg, null);
        assertEquals(0, shown(screen));
        enter(screen, R.id.et_content, "闪退", R.id.btn_commit);
        assertEquals("反馈成功", toast());
        FeedBackRecordEntity sent = records().get(0);
        // No radio was tapped in this test, and the report is stored with group 3.
        assertEquals(3, sent.getGroup());
        assertTrue(sent.getImages().isEmpty());
    }

    @Test
    public void recordsListNewestFirstTenAPage() {
        PrivateServiceActivity service = service();
        for (int i = 1; i <= 11; i++) {
            // i % 3 + 1 cycles the group through 2, 3, 1; report 11 gets 11 % 3 + 1 = 3, which the
            // list shows as 系统故障.
            api().feedBack(i % 3 + 1, "反馈" + i, "").blockingFirst();
        }
        service.findViewById(R.id.rl_feedbackrecord).performClick();
        FeedbackRecordActivity records = follow(FeedbackRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        List<String> first = texts(list);
        assertEquals(first.toString(), "反馈11", first.get(0));
        assertEquals("系统故障", first.get(1));
        assertEquals(11, list.getAdapter().getItemCount()); // ten rows and the load-more footer

        // scrolling to the footer loads page 2, the last one
        toEnd(list);
        // The first scroll loads page 2 with report 1; the second turns the footer to no-more,
        // giving 11 reports plus the footer, 12 items.
        toEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        List<String> end = texts(list);
        assertEquals(end.toString(), "没有更多数据了", end.get(end.size() - 1));
        assertTrue(end.toString(), end.contains("反馈1"));
    }
}
