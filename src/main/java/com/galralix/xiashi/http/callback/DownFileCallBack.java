/*
 * Follows the same Observer flow as CommonCallBack, unwrapping CommonResult and calling
 * onCallBackSuccess on code 0, but every other code, including the expired-token code, goes to
 * onFail with the server's message. Its loading dialog is a QMUI tip dialog built in the
 * constructor and only shown and dismissed by the stream callbacks. onFail toasts whenever a
 * context is present, even when a StateLayout is also set.
 */
package com.galralix.xiashi.http.callback;

import android.content.Context;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.view.StateLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class DownFileCallBack<T>   implements Observer<CommonResult<T>> {
   private   Context context;
   QMUITipDialog dialog;
   private boolean isShowDialog;
   private String mes="加载中请稍后";

    StateLayout stateLayout;
    /**
     * Leaves context null and the dialog off, so failures only switch the layout to its error
     * view.
     */
    public DownFileCallBack(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public DownFileCallBack() {
       this(false,null);
      }

    public DownFileCallBack(Context context) {
        this(false,context);
    }

   public DownFileCallBack(boolean isShowDialog,Context context) {
        this(isShowDialog,context,"加载中请稍后");
    }

    public DownFileCallBack(boolean isShowDialog,Context context,String mes) {
        this.isShowDialog = isShowDialog;
        this.context=context;
        this.mes=mes;
        // The dialog is built here rather than in onSubscribe, so a context must be supplied
        // whenever isShowDialog is true.
        if(isShowDialog){
            WeakReference<Context> weakReference=new WeakReference<>(context);
            dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(mes)
                    .create(false);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(isShowDialog){
            dialog.show();
        }


    }

    @Override
    public void onNext(CommonResult<T> tCommonResult) {
        // For example, code 2 with message m toasts m when there is a context, where
        // CommonCallBack would open the login screen.
        if(tCommonResult.getCode()== HttpConfig.RESPONSE_OK){
            if(stateLayout!=null){
                stateLayout.showContentView();
            }
            onCallBackSuccess(tCommonResult.getData());
        }else{
            onFail(tCommonResult.getMsg());

        }
    }

    @Override
    public void onError(Throwable e) {
        if(isShowDialog){

            dialog.dismiss();
            dialog.cancel();
        }
        if(stateLayout!=null){
            stateLayout.showErrorView();
        }

        if (e instanceof SocketTimeoutException) {
            onFail("链接超时...请稍后再试");
        } else if (e instanceof ConnectException) {
            onFail("服务器连接失败...");
        }  else {
            onFail(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if(isShowDialog){
            dialog.dismiss();
        }
    }

    public abstract void onCallBackSuccess(T data);

    /**
     * Toasts the message when a context exists and, separately, shows the error view when a layout
     * exists; when both exist, both happen.
     */
    public void onFail(String s){ if(context!=null){
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
        if(stateLayout!=null){
            stateLayout.showErrorView();
        }
    }



}
