package com.galralix.xiashi.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Rescales the application's and an activity's display metrics so that the screen width always
 * equals DESIGN_WIDTH_DP dp. The first call stores the system's original density and scaledDensity
 * in static fields and registers a callback that refreshes the stored scaledDensity when the
 * configuration changes. Every call then overwrites density, scaledDensity and densityDpi on both
 * metrics objects.
 */
public class AutoDensityUtils {
    /**
     * 设计图的宽度（dp）
     */
    private static int DESIGN_WIDTH_DP = 360;

    /**
     * The system density captured on the first call. Zero means not captured yet.
     */
    private static float sNoncompatDensity;

    /**
     * The system scaledDensity, which carries the user's font scale. It is updated by the
     * configuration callback.
     */
    private static float sNoncompatScaledDensity;

    /**
     * 按设计图宽度重设 application 和 activity 的屏幕密度
     *
     * @param activity
     */
    public static void setCustomDensity(final Activity activity) {

        final Application application = activity.getApplication();

        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // The originals are read only once, because later calls see metrics that this method has
        // already overwritten. The callback is also registered just once.
        if (sNoncompatDensity == 0){
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                //字体大小改变时重新记录 scaledDensity
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Re-reads scaledDensity from the application metrics when a configuration
                    // change arrives with a positive fontScale.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {}
            });
        }
//得到你的想要适配的宽度并且获得系统目前的density计算出要兼容的density         
        final float targetDensity = (float) appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
//获得scaledDensity
        final float targetScaledDensity = sNoncompatScaledDensity  * (targetDensity / sNoncompatDensity);
        // Example: 1080 px wide gives targetDensity 1080/360 = 3.0 and densityDpi 480. With an
        // original density of 2.625 and scaledDensity of 2.625, targetScaledDensity is 3.0. The
        // float cast keeps the division from truncating.
        final int targetDensityDpi = (int) (160 * targetDensity);

//替换application中DisplayMetrics
        appDisplayMetrics.density = targetDensity;
        // The font scale is preserved by multiplying the old scaledDensity by the same ratio as
        // the density change.
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

//获得activity中的displayMetrics替换其中的数值
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        // The activity's resources hold their own metrics, so the same three values are written
        // there as well.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;



    }

}
