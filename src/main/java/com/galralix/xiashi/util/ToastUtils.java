/*
 * Shows short toasts through one shared instance tied to the application context. That instance
 * reuses a single Toast, so a new message replaces the text on screen instead of queueing behind
 * it.
 */
package com.galralix.xiashi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具：持有 application context，复用一个 Toast，新消息直接替换旧的
 */
public class ToastUtils {
    private static ToastUtils instance;
    private Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls do not build two instances; only the application
     * context is stored, never the context passed in.
     */
    public static synchronized ToastUtils getInstanc(Context context) {
        Context app = context.getApplicationContext();
        //application 换了（如重新启动）就重新建
        if (instance == null || instance.context != app) {
            instance = new ToastUtils(app);
        }
        return instance;
    }

    public void showToast(String msg) {
        //错误信息可能为 null
        if (msg == null) {
            // A null message shows nothing, while an empty string still shows an empty toast.
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
