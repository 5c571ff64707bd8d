package com.galralix.xiashi.http.callback;

import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Chains a second request onto the first one's data (for flatMap). Only a successful answer goes
 * on to back(); any other code is passed through with its msg, so CommonCallBack handles it.
 */
public abstract class BaseFunctionCallBack<T, R> implements Function<CommonResult<T>, ObservableSource<CommonResult<R>>> {

    @Override
    public ObservableSource<CommonResult<R>> apply(CommonResult<T> result) throws Exception {
        if (result.getCode() == HttpConfig.RESPONSE_OK) {
            return back(result.getData());
        }
        CommonResult<R> failed = new CommonResult<>();
        failed.setCode(result.getCode());
        failed.setMsg(result.getMsg());
        return Observable.just(failed);
    }

    public abstract ObservableSource<CommonResult<R>> back(T data);
}
