/*
 * Tests the goods detail screen: what it shows for a goods, and the collect, cart, buy and consult
 * actions with their refusals. open() starts the activity the way the goods lists do and waits for
 * its data; tap() clicks a view and returns the toast it raised, which is how every action reports
 * its result. Each action is checked twice, by its toast and by reading the server's collection,
 * cart or order list through api() or ordered(). A recreated activity must keep its goods and keep
 * working.
 */
package com.galralix.xiashi;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.galralix.xiashi.ui.other.GoodsConsultingActivity;
import com.galralix.xiashi.ui.other.GoodsDetailActivity;
import com.galralix.xiashi.ui.other.GoodsDetailActivity__JumpCenter;
import com.galralix.xiashi.ui.other.ShowBigImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoodsDetailTest extends ScreenTestBase {

    /** Opens the detail as the goods lists do: a pending JumpCenter and the good_id extra. */
    private static ActivityController<GoodsDetailActivity> open(int goodId) {
        // The builder and the intent extra both carry goodId; setup() runs the activity through
        // create and resume, and idle() waits for the detail request.
        GoodsDetailActivity__JumpCenter.builder(RuntimeEnvironment.getApplication()).setGood_id(goodId).create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("good_id", goodId);
        ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        idle();
        return detail;
    }

    private static GoodsDetailActivity detail(int goodId) {
        return open(goodId).get();
    }

    private static String tap(Activity activity, int id) {
        click(activity, id);
        return toast();
    }

    @Test
    public void hotGoodsShowCollectGoIntoTheCartAndAreBought() {
        login("13800000001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        // Row 0 of the hot list is goods 18 (民国银元); the detail shows 浏览数 821 because opening it
        // counts one visit on top of the 820 the home page shows.
        row(main.findViewById(R.id.recycler1), 0).performClick();
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("民国银元", "¥2600.00", "商品数量：1", "发布者：闲时小店",
                "收藏数：66", "浏览数：821", "重量：0.5kg;高：10cm;宽：8cm;厚：2cm", "包老保真，可鉴定。")));
        // Row 1 of the picture list is the second image, whose URL is passed to
        // ShowBigImageActivity as the url extra.
        row(detail.findViewById(R.id.recycler), 1).performClick();
        assertEquals(server.chatUrl() + "/img/goods-18-b.png",
                follow(ShowBigImageActivity.class).getIntent().getStringExtra("url"));

        CheckBox collected = detail.findViewById(R.id.iv_collection);
        // ll_save toggles: the first tap collects and checks the box, the second cancels and
        // clears it, and the server's collection list follows each step.
        assertEquals("收藏成功", tap(detail, R.id.ll_save));
        assertTrue(collected.isChecked());
        assertEquals("民国银元", api().collectionList(1).blockingFirst().getData().get(0).getGood_name());
        assertEquals("取消收藏成功", tap(detail, R.id.ll_save));
        assertFalse(collected.isChecked());
        assertTrue(api().collectionList(1).blockingFirst().getData().isEmpty());

        assertEquals("加入购物车成功", tap(detail, R.id.tv_joinshopcar));
        assertEquals("民国银元", api().getShopCar(1).blockingFirst().getData().get(0).getGood_name());
        assertEquals("下单成功", tap(detail, R.id.tv_buy));
        // ordered() lists name and quantity; the single buy is quantity 1.
        assertEquals("[民国银元 x1]", ordered().toString());
    }

    @Test
    public void aRecreatedDetailKeepsItsGoods() {
        login("13800000001");
        ActivityController<GoodsDetailActivity> detail = open(18);
        // recreate() rebuilds the activity as a rotation would; the goods must still show and the
        // cart action must still target goods 18.
        detail.recreate();
        idle();
        assertTrue(texts(detail.get().getWindow().getDecorView()).contains("民国银元"));
        assertEquals("加入购物车成功", tap(detail.get(), R.id.tv_joinshopcar));
    }

    @Test
    public void negotiableGoodsAreNeitherBoughtNorPutInTheCart() {
        login("13800000001");
        // Goods 12 is negotiable: buy and cart are both refused by toast, and neither an order nor
        // a cart row is stored.
        GoodsDetailActivity detail = detail(12);
        assertEquals("该商品属于议价，不能直接购买", tap(detail, R.id.tv_buy));
        assertEquals("该商品属于议价，不能加入购物车", tap(detail, R.id.tv_joinshopcar));
        assertTrue(ordered().isEmpty());
        assertTrue(api().getShopCar(1).blockingFirst().getData().isEmpty());
    }

    @Test
    public void consultingNeedsASellerAndAShopOrMember() {
        login("13800000001");
        // This user is not a member, so consulting is refused.
        assertEquals("您还不是会员，不能进行咨询", tap(detail(18), R.id.ll_consulting));
        login("13800000002");
        // Goods 2 was published by the platform, so consulting is refused even for the second
        // user; started() is null, so neither refusal started an activity.
        assertEquals("该商品属于平台发布，不能进行咨询", tap(detail(2), R.id.ll_consulting));
        assertNull(started());

        tap(detail(18), R.id.ll_consulting);
        // Goods 18 passes both checks and the chat screen starts with the user id, id 2, name, the
        // price without the ¥ sign and the first picture.
        Intent chat = started();
        assertEquals(GoodsConsultingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000002", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("id", 0));
        assertEquals("民国银元", chat.getStringExtra("goodsname"));
        assertEquals("2600.00", chat.getStringExtra("goodsprice"));
        assertEquals(server.chatUrl() + "/img/goods-18-a.png", chat.getStringExtra("goodsimg"));
    }
}
