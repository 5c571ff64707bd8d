/*
 * A dialog with a spinning icon and a message. The constructor builds the whole view from the
 * given text and icon resource. The spin runs only while the dialog is shown: onStart starts an
 * endless rotation and onStop clears it.
 */
package com.galralix.xiashi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralix.xiashi.R;

/**
 * 加载中对话框：转动的图标 + 文字
 */
public class LoadingDialog extends Dialog {
    private ImageView ivLoading;

    public LoadingDialog(Context context, String message, int iconRes) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // The transparent window background lets only the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside does not close it, but the back key still does, since cancelable keeps its
        // default of true.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading)).setText(message);
        ivLoading = findViewById(R.id.iv_loading);
        ivLoading.setImageResource(iconRes);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The icon turns 0 to 360 degrees about its own centre once per second, and the linear
        // interpolator keeps the speed even across each turn.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // A new animation is made on each start, so showing the dialog again after hiding it
        // restarts the spin.
        ivLoading.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        ivLoading.clearAnimation();
        super.onStop();
    }
}
