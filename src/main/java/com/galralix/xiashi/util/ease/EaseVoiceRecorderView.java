/*
 * A RelativeLayout with no behaviour of its own; its only constructor is the two-argument one used
 * for layout inflation.
 */
package com.galralix.xiashi.util.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按住说话的录音控件，本应用不录音，只作为字段类型
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
