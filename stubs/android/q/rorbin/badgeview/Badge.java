/*
 * Stand-in for q.rorbin.badgeview.Badge: a number badge that can be set, read and hidden.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    // n > 0 shows n (above 99 as "99+"); 0 or less shows nothing
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge bindTarget(View targetView);

    void hide(boolean animate);
}
