/*
 * Keeps the unread count for the message tab and passes it to one registered listener on the main
 * thread; setBadgeCount can be called from any thread because delivery is always posted to the
 * main looper.
 */
package com.galralix.xiashi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 消息 tab 的未读角标：记下数量，在主线程通知登记的监听（MainActivity）
 */
public class BadgeUtil {
    private static volatile int badgeCount;
    /**
     * Only one listener is kept, so registering another replaces it, and setting null stops
     * delivery.
     */
    private static volatile OnBadgeChangeListener listener;

    public interface OnBadgeChangeListener {
        void onBadgeChange(int count);
    }

    public static void setOnBadgeChangeListener(OnBadgeChangeListener l) {
        listener = l;
    }

    //任意线程可调，context 可为 null（不使用）
    public static void setBadgeCount(Context context, int count) {
        badgeCount = count;
        // The posted task reads badgeCount when it runs, not the value passed in, so calls with 3
        // and then 5 in quick succession both report 5.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //取最新的数量
                OnBadgeChangeListener l = listener;
                if (l != null) {
                    l.onBadgeChange(badgeCount);
                }
            }
        });
    }
}
