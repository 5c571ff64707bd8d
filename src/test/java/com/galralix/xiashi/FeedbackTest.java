package com.galralix.xiashi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galralix.xiashi.entity.FeedBackRecordEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.ui.other.FeedbackRecordActivity;
import com.galralix.xiashi.ui.other.PrivateServiceActivity;
import com.galralix.xiashi.ui.other.ProblemFeedbackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends ScreenTestBase {

    private static PrivateServiceActivity service() {
        login("13800000001");
        return ServiceTest.service(ServiceTest.mine());
    }

    private static ProblemFeedbackActivity feedbackScreen() {
        service().findViewById(R.id.rl_feedback).performClick();
        return follow(ProblemFeedbackActivity.class);
    }

    /** A real PNG in the app's cache, as the album would hand it over. */
    private static File picture(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps 上传图片, then 从相册选择 in pop_uphead, and answers the album with the picture (or cancels). */
    private static void pick(ProblemFeedbackActivity screen, File picture) {
        screen.findViewById(R.id.ll_uploadimg).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        if (picture == null) {
            shadowOf(screen).receiveResult(album, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        idle();
    }

    private static void send(ProblemFeedbackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.btn_commit).performClick();
        idle();
    }

    private static List<FeedBackRecordEntity> records() {
        return HttpHeper.get(RuntimeEnvironment.getApplication()).toolService().getFeedBackRecord(1).blockingFirst().getData();
    }

    private static int shown(ProblemFeedbackActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void feedbackSendsTypeTextAndThePictureLastPicked() throws IOException {
        ProblemFeedbackActivity screen = feedbackScreen();
        screen.findViewById(R.id.radio_functionofridicule).performClick();
        pick(screen, picture("first.png", 8));
        assertEquals(1, shown(screen));
        // a second pick replaces the first
        File second = picture("second.png", 16);
        pick(screen, second);
        assertEquals(1, shown(screen));
        send(screen, "搜索结果不准");
        assertEquals("反馈成功", toast());
        assertTrue(screen.isFinishing());

        FeedBackRecordEntity sent = records().get(0);
        assertEquals(2, sent.getGroup());
        assertEquals("搜索结果不准", sent.getDesc());
        assertEquals(1, sent.getImages().size());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(sent.getImages().get(0)).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(second.toPath()), served);
    }

    @Test
    public void emptyTextIsRefusedAndADroppedPictureIsNotSent() throws IOException {
        ProblemFeedbackActivity screen = feedbackScreen();
        pick(screen, picture("dropped.png", 8));
        send(screen, "");
        assertEquals("请填写您遇到的问题", toast());
        assertFalse(screen.isFinishing());
        assertTrue(records().isEmpty());

        // the upload area is tapped again and the album left without a pick: nothing is shown, nothing is sent
        pick(screen, null);
        assertEquals(0, shown(screen));
        send(screen, "闪退");
        assertEquals("反馈成功", toast());
        FeedBackRecordEntity sent = records().get(0);
        assertEquals(3, sent.getGroup());
        assertTrue(sent.getImages().isEmpty());
    }

    @Test
    public void recordsListNewestFirstTenAPage() {
        PrivateServiceActivity service = service();
        for (int i = 1; i <= 11; i++) {
            HttpHeper.get(service).toolService().feedBack(i % 3 + 1, "反馈" + i, "").blockingFirst();
        }
        service.findViewById(R.id.rl_feedbackrecord).performClick();
        FeedbackRecordActivity records = follow(FeedbackRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        List<String> first = texts(list);
        assertEquals(first.toString(), "反馈11", first.get(0));
        assertEquals("系统故障", first.get(1));
        assertEquals(11, list.getAdapter().getItemCount()); // ten rows and the load-more footer

        // scrolling to the footer loads page 2, the last one
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
        }
        assertEquals(12, list.getAdapter().getItemCount());
        List<String> end = texts(list);
        assertEquals(end.toString(), "没有更多数据了", end.get(end.size() - 1));
        assertTrue(end.toString(), end.contains("反馈1"));
    }
}
