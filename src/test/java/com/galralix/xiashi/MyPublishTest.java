/*
 * Tests the seller's own goods list reached from the 我的 tab: loading after a failed first page,
 * paging with a no-more footer, deleting a goods and editing one with an added picture and a new
 * price. The list screens are opened from MyPublishActivity with follow(); changes are checked
 * both on screen and through api().changePublished, which returns the stored images of goods 18.
 * Goods are released through api() before the screens open, so the first page already holds them.
 */
package com.galralix.xiashi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.ui.other.MyIdentificationActivity;
import com.galralix.xiashi.ui.other.MyPublishActivity;
import com.galralix.xiashi.ui.other.PersonalPublishActivity;
import com.galralix.xiashi.ui.other.PublishedGoodsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPublishTest extends ScreenTestBase {

    @Test
    public void listsThatFailedToLoadLoadOnAPull() {
        login("13800000002");
        MyPublishActivity mine = openFrom(4, R.id.rl_mypublish, MyPublishActivity.class).get();
        // The server goes down after MyPublishActivity has opened, so only the first pages of the
        // two lists fail.
        serverDown(true);
        click(mine, R.id.rl_publishedgoods);
        PublishedGoodsActivity published = follow(PublishedGoodsActivity.class);
        click(mine, R.id.rl_commitauthenticate);
        MyIdentificationActivity appraisals = follow(MyIdentificationActivity.class);
        serverDown(false);
        // After the pull the published list holds the shop's 9 goods.
        pull((SwipeRefreshLayout) published.findViewById(R.id.swip));
        assertEquals(9, data(published.findViewById(R.id.recycler)).size());
        pull((SwipeRefreshLayout) appraisals.findViewById(R.id.swip));
    }

    @Test
    public void publishedGoodsArePagedDeletedAndEdited() throws Exception {
        login("13800000002");
        // the shop has 9 goods on sale; two more make a second page
        api().release(0, "数码", "旧相机", "300", "", "", "1", "", "", "", "", 1).blockingFirst();
        api().release(0, "数码", "旧镜头", "200", "", "", "1", "", "", "", "", 1).blockingFirst();
        MyPublishActivity mine = openFrom(4, R.id.rl_mypublish, MyPublishActivity.class).get();
        click(mine, R.id.rl_publishedgoods);
        PublishedGoodsActivity published = follow(PublishedGoodsActivity.class);
        RecyclerView recycler = published.findViewById(R.id.recycler);
        assertEquals("旧镜头", texts(recycler).get(0));
        // The first scroll loads page 2 with 二手手机 八成新; the second turns the footer to no-more.
        toEnd(recycler);
        toEnd(recycler);
        List<String> end = texts(recycler);
        assertTrue(end.toString(), end.contains("二手手机 八成新"));
        assertTrue(end.toString(), end.contains("没有更多数据了"));

        // Deleting row 0 (旧镜头) leaves 旧相机 on top.
        click(row(recycler, 0), R.id.tv_delete);
        assertEquals("删除成功", toast());
        assertEquals("旧相机", texts(recycler).get(0));

        // 民国银元 has two pictures; the edit adds a third and a new price
        click(row(recycler, 1), R.id.tv_changepublish);
        PersonalPublishActivity edit = follow(PersonalPublishActivity.class);
        assertEquals("民国银元", text(edit, R.id.et_goodsname));
        assertEquals("收藏", text(edit, R.id.tv_classificationname));
        assertEquals("2600.00", text(edit, R.id.et_goodsprice));
        // Goods 18's images before the edit, read from the server.
        List<String> before = api().changePublished(18).blockingFirst().getData().getImage();
        String added = server.chatUrl() + "/img/pick-c.png";
        pickFromAlbum(edit, R.id.ll_uploadimg, added);
        // Two stored pictures plus the one picked make 3 picture rows.
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.recycler)).getAdapter().getItemCount());
        enter(edit, R.id.et_goodsprice, "2800", R.id.btn_confirm);
        assertEquals("发布成功", toast());
        assertTrue(edit.isFinishing());

        // onRefresh is called directly to reload the list after the edit screen finishes.
        published.onRefresh();
        idle();
        // In a row's texts the price follows the name.
        assertEquals("2800", texts(recycler).get(texts(recycler).indexOf("民国银元") + 1));
        List<String> after = api().changePublished(18).blockingFirst().getData().getImage();
        // The two old images keep their order and the new one is appended third, carrying the
        // picked file's bytes.
        assertEquals(before, after.subList(0, 2));
        assertArrayEquals(bytes(added), bytes(after.get(2)));
    }
}
