/*
 * Consumes a request's CommonResult and dispatches on its code: 0 passes the data to
 * onCallBackSuccess, 1 passes the message to onFail, 2 toasts the message and opens LoginActivity,
 * and any other code is dropped. An optional loading dialog is shown on subscribe and dismissed on
 * error or completion, and an optional StateLayout switches between its content and error views.
 */
package com.galralix.xiashi.http.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galralix.xiashi.R;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpConfig;
import com.galralix.xiashi.ui.main.LoginActivity;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.view.LoadingDialog;
import com.galralix.xiashi.view.StateLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class CommonCallBack<T> implements Observer<CommonResult<T>> {

    private Context context;
    LoadingDialog dialog;
    private boolean isShowDialog;
    private String mes="加载中请稍后...";

    StateLayout stateLayout;

    public CommonCallBack() {
    }

    /**
     * Takes the context from the layout, so failures show the error view instead of a toast, and
     * no dialog is shown.
     */
    public CommonCallBack(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
        context = stateLayout.getContext();
    }

    public CommonCallBack(Context context) {
        this(false, context);
    }

    public CommonCallBack(boolean isShowDialog, Context context) {
        this.isShowDialog = isShowDialog;
        this.context = context;
    }

    public CommonCallBack(boolean isShowDialog, Context context, String mes) {
        this.isShowDialog = isShowDialog;
        this.context = context;
        this.mes = mes;
    }

    public CommonCallBack(boolean isShowDialog, StateLayout stateLayout) {
        this.stateLayout = stateLayout;
        this.isShowDialog = isShowDialog;
        context = stateLayout.getContext();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isShowDialog) {

            // The dialog exists only after onSubscribe, which RxJava calls first, so onError and
            // onComplete can dismiss it whenever isShowDialog is true.
            dialog = new LoadingDialog(context, mes, R.mipmap.ic_dialog_loading);
            dialog.show();
        }
    }

    @Override
    public void onNext(CommonResult<T> tCommonResult) {
        Log.e("=============", "" + tCommonResult.getCode());

        // For example, code 2 with message m shows m and starts the login screen without calling
        // onFail, while code 3 reaches no branch, so neither onCallBackSuccess nor onFail runs.
        if (tCommonResult.getCode() == HttpConfig.RESPONSE_OK) {
            if (stateLayout != null) {
                stateLayout.showContentView();
            }
            onCallBackSuccess(tCommonResult.getData());
        } else if (HttpConfig.TOKEN_OVERDUE == tCommonResult.getCode()) {
            ToastUtils.getInstanc(context).showToast(tCommonResult.getMsg());
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (HttpConfig.RESPONSE_ERROR == tCommonResult.getCode()) {
            onFail(tCommonResult.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport failures arrive here, not in onNext; timeouts and connection failures get
        // fixed messages, and any other error passes its own message.
        if (isShowDialog) {

            dialog.dismiss();
            dialog.cancel();
        }
        if (stateLayout != null) {
            stateLayout.showErrorView();
        }

        if (e instanceof SocketTimeoutException) {
            onFail("链接超时...请稍后再试");
        } else if (e instanceof ConnectException) {
            onFail("服务器连接失败...");
        } else {
            onFail(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (isShowDialog) {
            dialog.dismiss();
        }
    }

    public abstract void onCallBackSuccess(T data);

    /**
     * Subclasses may override this; by default it toasts only when there is a context and no
     * StateLayout, and otherwise shows the layout's error view.
     */
    public void onFail(String s) {
        //有stateLayout的，显示stateLayout错误页面，没有stateLayout时，显示toast
        if (context != null && stateLayout == null) {
            ToastUtils.getInstanc(context).showToast(s);
        }
        if (stateLayout != null) {
            stateLayout.showErrorView();
        }
    }
}
