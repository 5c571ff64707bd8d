package com.galralix.xiashi.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.ScreenTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens: opened the way a user goes, returned to with pause/resume. */
abstract class ProfileTestBase extends ScreenTestBase {

    /** MainActivity with the 我的 tab selected. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((ViewGroup) main.get().findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        idle();
        return main;
    }

    /** Like follow(), but keeps the controller so the screen can be returned to. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return c;
    }

    /** The screen below comes back to the front after the one above it finished. */
    static <T extends Activity> T back(ActivityController<T> below) {
        below.pause().resume();
        idle();
        return below.get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The texts of each row of the screen's list. */
    static List<List<String>> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The address Glide was last asked to show in the view (Glide 3 keeps its request in the view's tag). */
    static Object shownUrl(ImageView view) throws Exception {
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
