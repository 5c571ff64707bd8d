package com.galralix.xiashi.chat;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.ScreenTestBase;
import com.galralix.xiashi.ui.main.MessageFragment;
import com.galralix.xiashi.ui.other.GoodsConsultingActivity;

import org.java_websocket.client.WebSocketClient;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Two users talking: the app on one side, plain websocket clients (Phone) as the other phones. */
public abstract class ChatTestBase extends ScreenTestBase {
    protected static final String BUYER = "13800000001", SHOP = "13800000002", OTHER = "13900000001";

    protected Phone phone(String number) throws InterruptedException {
        return new Phone(server.wsUrl(), number);
    }

    /** The chat runs on real socket threads: idles the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            idle();
        }
    }

    protected static MessageFragment messageTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("no message tab");
    }

    protected static RecyclerView conversations(MainActivity main) {
        return messageTab(main).getView().findViewById(R.id.recycler);
    }

    /** Rows of the 消息 tab as name and last message. */
    protected static String rows(MainActivity main) {
        return withoutTimes(texts(conversations(main)).toString()).replace(", 删除", "");
    }

    /** The chat's bubbles, oldest first. */
    protected static String bubbles(GoodsConsultingActivity chat) {
        return withoutTimes(texts(chat.findViewById(R.id.recycler)).toString());
    }

    private static String withoutTimes(String shown) {
        return shown.replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d, ", "");
    }

    /** The chat connection of a screen or tab. */
    protected static WebSocketClient socket(Object screen) throws Exception {
        Field client = screen.getClass().getDeclaredField("client");
        client.setAccessible(true);
        return (WebSocketClient) client.get(screen);
    }

    /** Leaves a screen the way the back key does. */
    protected static void leave(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        idle();
    }
}
