/*
 * Keeps a stack of chat activities, newest first, and plays the default notification sound only
 * while the stack is not empty. pushActivity and popActivity must be called in pairs, or a
 * finished activity stays on the stack and is still used as the context for the sound. The inner
 * notifier reads the top entry under the same lock that guards the list.
 */
package com.galralix.xiashi.util.ease;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录前台的聊天界面，新消息时提示
 */
public class EaseUI {
    private static EaseUI instance;
    private final List<Activity> activityList = new ArrayList<>();
    private final EaseNotifier notifier = new EaseNotifier();

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        // Pushing an activity that is already listed leaves it where it is, so it does not move
        // back to the top.
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public class EaseNotifier {
        //有聊天界面在前台时响一下通知音
        public void vibrateAndPlayTone(EMMessage message) {
            Activity top;
            // The lock is the outer instance, the same monitor used by push and pop, and it is
            // released before the sound plays.
            synchronized (EaseUI.this) {
                if (activityList.isEmpty()) {
                    return;
                }
                top = activityList.get(0);
            }
            // The top activity serves as the context; when no ringtone can be created, null comes
            // back and nothing plays.
            Ringtone ringtone = RingtoneManager.getRingtone(top, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
