package com.galralix.xiashi.chat;

import android.app.AlertDialog;
import android.os.Looper;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.ui.other.GoodsConsultingActivity;
import com.galralix.xiashi.ui.other.PersonalSetActivity;
import com.galralix.xiashi.view.TabView;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ChatTestBase {

    private static int badge(MainActivity main) {
        return ((TabView) tab(main, 3)).getBadgeView().getBadgeNumber();
    }

    @Test
    public void conversationsArriveAreMarkedOpenedAndKept() throws Exception {
        login(BUYER);
        Phone shop = phone(SHOP);
        // the app starts on 首页: a message marks the 消息 tab; opening the tab clears the mark
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        shop.say(BUYER, "你好，手机还在");
        waitFor(() -> badge(main) == 1);
        tab(main, 3).performClick();
        idle();
        assertEquals(0, badge(main));
        waitFor(() -> rows(main).equals("[闲时小店, 你好，手机还在]"));
        // a second message updates its row, a new sender adds one
        shop.say(BUYER, "可以小刀");
        waitFor(() -> rows(main).equals("[闲时小店, 可以小刀]"));
        phone(OTHER).say(BUYER, "客服回访");
        waitFor(() -> rows(main).equals("[闲时小店, 可以小刀, " + OTHER + ", 客服回访]"));

        conversations(main).findViewById(R.id.rl_joinchat).performClick();
        ActivityController<GoodsConsultingActivity> chat = open(GoodsConsultingActivity.class);
        assertEquals("[你好，手机还在, 可以小刀]", bubbles(chat.get()));
        leave(chat);

        // a restart of the app reads them back from the store; so does a refresh
        leave(app);
        MainActivity again = openTab(3).get();
        assertEquals("[闲时小店, 可以小刀, " + OTHER + ", 客服回访]", rows(again));
        messageTab(again).onRefresh();
        idle();
        assertEquals("[闲时小店, 可以小刀, " + OTHER + ", 客服回访]", rows(again));
    }

    /** Two messages waiting on the server arrive together at joining; each row gets its sender's name. */
    @Test
    public void messagesArrivingTogetherEachNameTheirSender() throws Exception {
        login(BUYER);
        phone(SHOP).say(BUYER, "相机到了");
        phone(OTHER).say(BUYER, "客服回访");
        MainActivity main = openTab(3).get();
        // they arrive in either order
        String[] named = {"闲时小店, 相机到了", OTHER + ", 客服回访"};
        waitFor(() -> rows(main).contains(named[0]) && rows(main).contains(named[1]));
        String kept = rows(openTab(3).get());
        assertTrue(kept, kept.contains(named[0]) && kept.contains(named[1]));
    }

    /** A connection lost while the app was away is made again on return, and after that by the heartbeat. */
    @Test
    public void theTabConnectsAgainOnReturnAndLaterByItself() throws Exception {
        login(BUYER);
        ActivityController<MainActivity> app = openTab(3);
        WebSocketClient socket = socket(messageTab(app.get()));
        waitFor(socket::isOpen);
        socket.closeBlocking();
        app.pause().resume();
        waitFor(socket::isOpen);
        socket.closeBlocking();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(socket::isOpen);
        phone(SHOP).say(BUYER, "还在吗");
        waitFor(() -> rows(app.get()).contains("还在吗"));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnConversations() throws Exception {
        login(BUYER);
        ActivityController<MainActivity> buyers = openTab(3);
        phone(SHOP).say(BUYER, "给买家的");
        waitFor(() -> rows(buyers.get()).contains("给买家的"));
        phone(OTHER).say(BUYER, "给买家的别人");
        waitFor(() -> rows(buyers.get()).contains("给买家的别人"));
        leave(buyers);

        // logged out, the tab shows nobody's conversations
        Robolectric.setupActivity(PersonalSetActivity.class).findViewById(R.id.rl_loginout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ActivityController<MainActivity> nobodys = openTab(3);
        assertEquals("[]", rows(nobodys.get()));
        leave(nobodys);

        // the buyer's other sender writes to the shop too: the shop's conversation holds only that
        login(SHOP);
        ActivityController<MainActivity> shops = openTab(3);
        phone(BUYER).say(SHOP, "给小店的");
        waitFor(() -> rows(shops.get()).contains("给小店的"));
        phone(OTHER).say(SHOP, "别人给小店的");
        waitFor(() -> rows(shops.get()).equals("[买家小王, 给小店的, " + OTHER + ", 别人给小店的]"));
        row(conversations(shops.get()), 1).findViewById(R.id.rl_joinchat).performClick();
        ActivityController<GoodsConsultingActivity> chat = open(GoodsConsultingActivity.class);
        assertEquals("[别人给小店的]", bubbles(chat.get()));
        leave(chat);
        // 删除 takes that conversation off the shop's list for good
        row(conversations(shops.get()), 1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals("[买家小王, 给小店的]", rows(shops.get()));
        leave(shops);
        assertEquals("[买家小王, 给小店的]", rows(openTab(3).get()));

        login(BUYER);
        assertEquals("[闲时小店, 给买家的, " + OTHER + ", 给买家的别人]", rows(openTab(3).get()));
    }
}
