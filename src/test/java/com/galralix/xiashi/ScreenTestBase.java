package com.galralix.xiashi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galralix.xiashi.entity.OrderEntity;
import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.service.MainService;
import com.galralix.xiashi.ui.main.LoginActivity;
import com.galralix.xiashi.ui.other.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the backend replacement, started fresh on free
 * 127.0.0.1 ports for each test. Rx io work runs in place; answers reach the main thread as in the
 * app, through the main looper, so idle() delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start("127.0.0.1", 0, 0);
        HttpConfig.BASE_URL = server.baseUrl();
        HttpConfig.CHAT_URL = server.chatUrl();
        HttpConfig.WS_URL = server.wsUrl();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stopBackend() {
        // ButterKnife blocks clicks app-wide until the main looper runs its re-enable task.
        idle();
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Points the app's api at a closed port, or back at the backend. */
    protected void serverDown(boolean down) {
        HttpConfig.BASE_URL = down ? "http://127.0.0.1:1/api/" : server.baseUrl();
    }

    /** Runs what the main looper has queued, layout passes included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own service, with the stored token, for setting the stage and reading the backend. */
    protected static MainService api() {
        return HttpHeper.get(RuntimeEnvironment.getApplication()).toolService();
    }

    /** Logs in through LoginActivity, as a user sent there by a code-2 answer does. */
    protected static void login(String phone) {
        login(Robolectric.setupActivity(LoginActivity.class), phone, "123456");
    }

    protected static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        enter(login, R.id.et_password, password, R.id.btn_login);
    }

    /** The Intent of the next activity the app started (taken from the queue), or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Sets up the activity that the app started next, keeping its controller to return to or leave it. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return c;
    }

    protected static <T extends Activity> T follow(Class<T> expected) {
        return open(expected).get();
    }

    /** A tab of MainActivity's bottom bar: 0 首页, 1 分类, 2 发布, 3 消息, 4 我的. */
    protected static View tab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index);
    }

    /** Starts the app and taps the tab. */
    protected static ActivityController<MainActivity> openTab(int index) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tab(main.get(), index).performClick();
        idle();
        return main;
    }

    /** Starts the app, taps a view of the tab (a row of 我的, a button of 首页) and sets up the screen it starts. */
    protected static <T extends Activity> ActivityController<T> openFrom(int tab, int view, Class<T> screen) {
        openTab(tab).get().findViewById(view).performClick();
        return open(screen);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one click per frame). */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the text into the field and taps the button. */
    protected static void enter(Activity screen, int field, String text, int button) {
        type(screen, field, text);
        click(screen, button);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list (R.id.recycler) on the page of the screen's pager (R.id.vp), which must be the one shown. */
    protected static RecyclerView list(Activity screen, int page) {
        ViewPager pages = screen.findViewById(R.id.vp);
        assertEquals(page, pages.getCurrentItem());
        return ((Fragment) pages.getAdapter().instantiateItem(pages, page)).getView().findViewById(R.id.recycler);
    }

    /** Taps the tab of the screen's tab bar (R.id.tabs) and gives the list of its page. */
    protected static RecyclerView page(Activity screen, int tab) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
        return list(screen, tab);
    }

    /** Scrolls the list to the row and gives its view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    protected static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The items the list's adapter holds. */
    protected static List<?> data(RecyclerView list) {
        return ReflectionHelpers.getField(list.getAdapter(), "mData");
    }

    /** The text of the last row shown (the load-more footer when there is one). */
    protected static String last(RecyclerView list) {
        List<String> shown = texts(list.getChildAt(list.getChildCount() - 1));
        return shown.get(shown.size() - 1);
    }

    /** The child of the group (a list row, a page) that shows the text. */
    protected static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(group));
    }

    /** What a pull does once the spinner shows: tells the layout's listener. */
    protected static void pull(SwipeRefreshLayout swip) {
        assertTrue(swip.isEnabled());
        assertFalse(swip.canChildScrollUp());
        swip.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swip, "mListener").onRefresh();
        idle();
    }

    /** The address Glide was last asked to show in the view (Glide 3 keeps its request in the view's tag). */
    protected static Object model(View image) {
        return ReflectionHelpers.getField(image.getTag(), "model");
    }

    /** The bytes served at the address. */
    protected static byte[] bytes(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Taps the view that opens pop_uphead, then 从相册选择, and answers the album with a real image
     * file (the one the backend draws at the address), or leaves it without a pick (null).
     */
    protected static void pickFromAlbum(Activity screen, int opener, String imageUrl) throws IOException {
        click(screen, opener);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        idle();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        if (imageUrl == null) {
            shadowOf(screen).receiveResult(album, Activity.RESULT_CANCELED, null);
        } else {
            File picked = File.createTempFile("picked", ".png", screen.getCacheDir());
            Files.write(picked.toPath(), bytes(imageUrl));
            shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        idle();
    }

    /** Pays with the way picked and gives what the screen says afterwards. */
    protected static String pay(PayActivity pay, int way) {
        TextView result = pay.findViewById(R.id.tv_result);
        result.setText("");
        pay.findViewById(way).performClick();
        click(pay, R.id.btn_pay);
        return result.getText().toString();
    }

    /** The buyer's orders on the backend, as "name xcount". */
    protected static List<String> ordered() {
        List<String> names = new ArrayList<>();
        for (OrderEntity order : api().getOrder(1, -1).blockingFirst().getData()) {
            names.add(order.getDetails().getGood_name() + " x" + order.getDetails().getShop_num());
        }
        return names;
    }

    /** Every text a visible TextView under the view shows, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
