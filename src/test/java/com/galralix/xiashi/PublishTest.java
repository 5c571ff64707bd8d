/*
 * Drives the publish tab of MainActivity through whole user flows against the per-test backend,
 * then checks the result both on later screens and straight through the app's api. Each test logs
 * in, opens PersonalPublishActivity from tab 2, fills it with type, chooseCategory and
 * pickFromAlbum, and taps btn_confirm. The outcome shows as a toast, and the listing is then
 * looked up under 我的 (tab 4) and read back from the backend.
 */
package com.galralix.xiashi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galralix.xiashi.entity.ChangePublishedEntity;
import com.galralix.xiashi.ui.other.MyIdentificationActivity;
import com.galralix.xiashi.ui.other.MyPublishActivity;
import com.galralix.xiashi.ui.other.PersonalPublishActivity;
import com.galralix.xiashi.ui.other.PublishedGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends ScreenTestBase {

    /** Opens the category picker, chooses the option at position and returns all options shown. */
    private static List<String> chooseCategory(Activity screen, int position) {
        // The tap opens an AlertDialog whose content view is the ListView of categories, so the
        // latest dialog can be read once click has let the looper run.
        click(screen, R.id.rl_selectclassification);
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        List<String> shown = new ArrayList<>();
        // Every option is collected before the pick, because the item click ends the dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // Position 1 picks 家居 and 3 picks 收藏 in the list read above; the position also serves as
        // the id.
        list.performItemClick(null, position, position);
        return shown;
    }

    private static PersonalPublishActivity openPublishTab() {
        // Tab 2 starts a separate activity instead of showing a page, so follow takes it from the
        // started-activity queue.
        openTab(2);
        return follow(PersonalPublishActivity.class);
    }

    @Test
    public void publishWithTwoPicturesShowsInMyPublishedGoods() throws Exception {
        login("13800000001");
        PersonalPublishActivity publish = openPublishTab();
        assertEquals("*价格超过10000元自动设为议价", text(publish, R.id.tv_notice));
        // 全部 is no category to publish in
        assertEquals(Arrays.asList("数码", "家居", "书籍", "收藏"), chooseCategory(publish, 1));
        assertEquals("家居", text(publish, R.id.tv_classificationname));
        type(publish, R.id.et_goodsname, "青花瓷瓶");
        type(publish, R.id.et_goodsnum, "2");
        type(publish, R.id.et_weight, "1.5");
        type(publish, R.id.et_goodsprice, "20000");
        type(publish, R.id.et_describtion, "清代民窑");
        // The backend serves both images, and pickFromAlbum downloads each one into a temp file,
        // so the byte checks at the end compare each upload with its source.
        String a = server.chatUrl() + "/img/pick-a.png", b = server.chatUrl() + "/img/pick-b.png";
        pickFromAlbum(publish, R.id.ll_uploadimg, a);
        pickFromAlbum(publish, R.id.ll_uploadimg, b);
        // The counter shows the limit and, after the slash, how many pictures are picked so far.
        assertEquals("最多上传6张图片/2张", text(publish, R.id.tv_imagesize));
        assertEquals(2, ((RecyclerView) publish.findViewById(R.id.recycler)).getChildCount());
        click(publish, R.id.btn_confirm);
        assertEquals("发布成功", toast());
        // A successful publish closes the screen.
        assertTrue(publish.isFinishing());

        MyPublishActivity mine = openFrom(4, R.id.rl_mypublish, MyPublishActivity.class).get();
        click(mine, R.id.rl_publishedgoods);
        PublishedGoodsActivity published = follow(PublishedGoodsActivity.class);
        // over the 10000 of the notice the price becomes 议价
        assertEquals(Arrays.asList("青花瓷瓶", "议价", "浏览量 0", "收藏量 0", "编辑", "删除"),
                texts(published.findViewById(R.id.recycler)));
        // The goods just published come first on page 1 of the user's listings; its id fetches the
        // full record, which holds fields the list row does not show.
        int id = api().myPublished(1).blockingFirst().getData().get(0).getGood_id();
        ChangePublishedEntity goods = api().changePublished(id).blockingFirst().getData();
        assertEquals("家居", goods.getCategory());
        assertEquals("1.5", goods.getHeavy());
        assertEquals(2, goods.getImage().size());
        // the uploads reached the backend and the goods carry their addresses
        assertArrayEquals(bytes(a), bytes(goods.getImage().get(0)));
        assertArrayEquals(bytes(b), bytes(goods.getImage().get(1)));
    }

    @Test
    public void aSeventhPictureIsRefusedAndTheSixStay() throws Exception {
        login("13800000001");
        PersonalPublishActivity publish = openPublishTab();
        // Seven picks of one image: the first six are taken and the seventh brings the refusal
        // toast.
        for (int i = 0; i < 7; i++) {
            pickFromAlbum(publish, R.id.ll_uploadimg, server.chatUrl() + "/img/pick-a.png");
        }
        assertEquals("最多上传6张图片", toast());
        assertEquals("最多上传6张图片/6张", text(publish, R.id.tv_imagesize));
        // The adapter's count covers every picture, not only the rows laid out on screen.
        assertEquals(6, ((RecyclerView) publish.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void checksThenAppraisalShowsInMyAppraisals() {
        login("13800000001");
        // The first visit is discarded and only the second screen is filled in.
        openPublishTab();
        // a second visit offers each category once
        PersonalPublishActivity publish = openPublishTab();
        // The checks run in field order, name then count then price, and each toast names the
        // first empty field.
        click(publish, R.id.btn_confirm);
        assertEquals("请填写商品名称", toast());
        enter(publish, R.id.et_goodsname, "铜镜", R.id.btn_confirm);
        assertEquals("请填写商品数量", toast());
        enter(publish, R.id.et_goodsnum, "1", R.id.btn_confirm);
        assertEquals("请填写商品价格", toast());
        // an appraisal needs no price
        click(publish, R.id.rl_commitauthenticate);
        click(publish, R.id.btn_confirm);
        // With the price skipped, the category is the next field checked.
        assertEquals("请选择分类", toast());
        // The same four options appear as on a single visit, none of them repeated by the earlier
        // opening; 3 picks 收藏.
        assertEquals(Arrays.asList("数码", "家居", "书籍", "收藏"), chooseCategory(publish, 3));
        click(publish, R.id.btn_confirm);
        assertEquals("发布成功", toast());

        MyPublishActivity mine = openFrom(4, R.id.rl_mypublish, MyPublishActivity.class).get();
        click(mine, R.id.rl_commitauthenticate);
        MyIdentificationActivity appraisals = follow(MyIdentificationActivity.class);
        // The appraisal row shows a bare ¥ because no price was given.
        assertEquals(Arrays.asList("铜镜", "¥", "分类信息：收藏", "鉴定结果：鉴定中"), texts(appraisals.findViewById(R.id.recycler)));
        // and nothing was put on sale
        assertTrue(api().myPublished(1).blockingFirst().getData().isEmpty());
    }
}
