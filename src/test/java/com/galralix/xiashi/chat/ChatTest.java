package com.galralix.xiashi.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.data.room.ChatRequest;
import com.galralix.xiashi.ui.other.GoodsConsultingActivity;
import com.galralix.xiashi.ui.other.GoodsDetailActivity;
import com.galralix.xiashi.ui.other.GoodsDetailActivity__JumpCenter;
import com.galralix.xiashi.ui.other.OtherPublishActivity;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends ChatTestBase {
    private MainActivity main;

    /**
     * The buyer has put a camera on sale; the shop opens it (as the goods lists do) and taps 咨询.
     * The buyer's greeting waits on the chat server until the chat screen joins, so its arrival
     * shows that the screen has joined.
     */
    private ActivityController<GoodsConsultingActivity> shopConsultsBuyersCamera(Phone buyer) throws Exception {
        login(BUYER);
        api().release(0, "数码", "旧相机", "300.00", "", "", "1", "", "", "", "", 1).blockingFirst();
        int goodId = api().getOtherPublish(BUYER).blockingFirst().getData().get(0).getGood_id();
        login(SHOP);
        buyer.say(SHOP, "你好，相机还在");
        GoodsDetailActivity__JumpCenter.builder(RuntimeEnvironment.getApplication()).setGood_id(goodId).create();
        click(Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("good_id", goodId)).setup().get(), R.id.ll_consulting);
        ActivityController<GoodsConsultingActivity> chat = open(GoodsConsultingActivity.class);
        assertEquals("旧相机", text(chat.get(), R.id.tv_goodsname));
        waitFor(() -> bubbles(chat.get()).contains("你好，相机还在"));
        return chat;
    }

    @Test
    public void shopAndBuyerTalkAboutTheBuyersGoods() throws Exception {
        Phone buyer = phone(BUYER);
        ActivityController<GoodsConsultingActivity> screen = shopConsultsBuyersCamera(buyer);
        GoodsConsultingActivity chat = screen.get();
        enter(chat, R.id.et_content, "能便宜点吗", R.id.tv_send);
        assertEquals("[你好，相机还在, 能便宜点吗]", bubbles(chat));
        waitFor(() -> buyer.got.size() == 1);
        assertTrue(buyer.got.get(0), buyer.got.get(0).contains("\"phone\":\"" + SHOP + "\",\"msg\":\"能便宜点吗\""));
        buyer.say(SHOP, "最低280");
        // it reaches the list on the main thread: while that does not run, the list stays as drawn
        Thread.sleep(500);
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.recycler)).getAdapter().getItemCount());
        waitFor(() -> bubbles(chat).contains("最低280"));
        leave(screen);

        // stored: the 消息 tab lists the talk, and a tap opens it with its history
        main = openTab(3).get();
        assertEquals("[买家小王, 最低280]", rows(main));
        conversations(main).findViewById(R.id.rl_joinchat).performClick();
        assertEquals("[你好，相机还在, 能便宜点吗, 最低280]", bubbles(follow(GoodsConsultingActivity.class)));
    }

    @Test
    public void aMessageFromSomeoneElseIsFiledUnderItsSender() throws Exception {
        ActivityController<GoodsConsultingActivity> screen = shopConsultsBuyersCamera(phone(BUYER));
        phone(OTHER).say(SHOP, "我也想买相机");
        waitFor(() -> new Gson().toJson(ChatRequest.getInstance().getChat()).contains("\"name\":\"" + OTHER));
        assertEquals("[你好，相机还在]", bubbles(screen.get()));
        leave(screen);

        main = openTab(3).get();
        assertEquals("[买家小王, 你好，相机还在, " + OTHER + ", 我也想买相机]", rows(main));
        conversations(main).findViewById(R.id.rl_joinchat).performClick();
        assertEquals("[你好，相机还在]", bubbles(follow(GoodsConsultingActivity.class)));
    }

    /** The buyer opens the shop's message from the 消息 tab. */
    private ActivityController<GoodsConsultingActivity> buyerOpensShopsMessage() throws Exception {
        login(BUYER);
        phone(SHOP).say(BUYER, "新到一批相机");
        main = openTab(3).get();
        waitFor(() -> rows(main).contains("新到一批相机"));
        conversations(main).findViewById(R.id.rl_joinchat).performClick();
        return open(GoodsConsultingActivity.class);
    }

    /**
     * A chat opened from the 消息 tab joins after the tab: the newest connection alone gets what
     * comes while it is open, and once it is closed the tab's gets the next. Each is stored once.
     */
    @Test
    public void eachMessageReachesOneConnectionAndIsStoredOnce() throws Exception {
        ActivityController<GoodsConsultingActivity> chat = buyerOpensShopsMessage();
        Phone shop = phone(SHOP);
        shop.say(BUYER, "九五折");
        shop.say(BUYER, "包邮");
        waitFor(() -> bubbles(chat.get()).contains("包邮"));
        WebSocketClient closing = socket(chat.get());
        leave(chat);
        waitFor(closing::isClosed);
        shop.say(BUYER, "今天有效");
        waitFor(() -> rows(main).contains("今天有效"));
        List<String> tabGot = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("chat")) tabGot.add(item.msg.replaceAll(".*\"msg\":\"([^\"]*)\".*", "$1"));
        assertEquals("[新到一批相机, 今天有效]", tabGot.toString());
        conversations(main).findViewById(R.id.rl_joinchat).performClick();
        assertEquals("[新到一批相机, 九五折, 包邮, 今天有效]", bubbles(follow(GoodsConsultingActivity.class)));
    }

    @Test
    public void tappingTheOtherPartysHeadListsTheirGoods() throws Exception {
        GoodsConsultingActivity chat = buyerOpensShopsMessage().get();
        ((RecyclerView) chat.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.civ_chat_head).performClick();
        RecyclerView goods = follow(OtherPublishActivity.class).findViewById(R.id.recycler);
        // the shop's nine goods, newest first; none of the platform's
        assertEquals(9, goods.getAdapter().getItemCount());
        assertEquals("民国银元", texts(goods).get(0));
    }

    @Test
    public void emptyMessagesAndNonMembersAreRefused() throws Exception {
        GoodsConsultingActivity chat = buyerOpensShopsMessage().get();
        enter(chat, R.id.et_content, "", R.id.tv_send);
        assertEquals("内容不能为空", toast());
        enter(chat, R.id.et_content, "多少钱", R.id.tv_send);
        assertEquals("您还不是会员，不能回复", toast());
        assertEquals("[新到一批相机]", bubbles(chat));
    }
}
