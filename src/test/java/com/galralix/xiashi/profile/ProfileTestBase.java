package com.galralix.xiashi.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galralix.xiashi.R;
import com.galralix.xiashi.ScreenTestBase;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Mine tab and its screens: opened the way a user goes, returned to with pause/resume. */
abstract class ProfileTestBase extends ScreenTestBase {

    /** The screen below comes back to the front after the one above it finished. */
    static <T extends Activity> T back(ActivityController<T> below) {
        below.pause().resume();
        idle();
        return below.get();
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
}
