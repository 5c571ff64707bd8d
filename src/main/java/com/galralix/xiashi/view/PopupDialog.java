/*
 * A message dialog with two buttons. The constructor sets up the window and the cancel behaviour,
 * setDialogMessage fills in the text, and setDialogButton wires both buttons. Each click closes
 * the dialog first and then calls the given listener.
 */
package com.galralix.xiashi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galralix.xiashi.R;

/**
 * 提示对话框：一段文字 + 取消 / 确定 两个按钮，点按钮先关闭再回调
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_popup);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        // Passing true here also makes the dialog cancelable, so the arguments (false, true) still
        // let the back key close it.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setDialogMessage(String message) {
        ((TextView) findViewById(R.id.tv_popup_message)).setText(message);
    }

    public void setDialogButton(String okText, final View.OnClickListener okListener,
                                String cancelText, final View.OnClickListener cancelListener) {
        // Calling this again replaces both button texts and both click handlers.
        setButton(R.id.tv_popup_ok, okText, okListener);
        setButton(R.id.tv_popup_cancel, cancelText, cancelListener);
    }

    private void setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog closes even when the listener is null, so a button without a listener
            // simply closes it.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
