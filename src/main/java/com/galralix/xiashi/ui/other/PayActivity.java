/*
 * Lets the user pay either a goods order or a membership tier with Alipay or WeChat. init first
 * copies the intent extras into the injected fields, then shows the amount and what is being paid,
 * and wires the pay button. Whichever payment is chosen, isGoods() picks the backend call: a goods
 * order or a membership order. The backend answer is handed to that SDK. showUnpaid puts a message
 * in the result text and in a toast.
 */
package com.galralix.xiashi.ui.other;

import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.api.InjectParam;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.WXPayInfoEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.http.service.MainService;
import com.galralix.xiashi.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Pays a goods order (payuse "商品购买", id = order id) or a membership tier (viplevel, id = tier
 * id) with Alipay or WeChat. The backend computes the payment data; the payment SDK reports the
 * outcome, and this screen only shows it. Nothing here marks anything paid.
 */
@ActivityInfo(layout = R.layout.activity_pay, title = "支付")
public class PayActivity extends BaseActivity {
    /**
     * Only displayed; the amount charged is whatever the backend puts in the payment data.
     */
    @InjectParam
    String money;
    @InjectParam
    String id;
    /**
     * Decides between the goods and membership backend calls; see isGoods.
     */
    @InjectParam
    String payuse;
    @InjectParam
    String viplevel;
    private RadioButton rbAlipay;
    private TextView tvResult;

    @Override
    protected void init() {
        // Must run before the fields below are read, since they stay null until the extras are
        // copied in.
        PayActivity__JumpCenter.bind(this);
        ((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
        ((TextView) findViewById(R.id.tv_payuse)).setText(isGoods() ? payuse : "会员LV." + viplevel);
        rbAlipay = findViewById(R.id.rb_alipay);
        tvResult = findViewById(R.id.tv_result);
        // With the Alipay button checked the payment goes through Alipay; in any other case it
        // goes through WeChat.
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            if (rbAlipay.isChecked()) {
                aliPay();
            } else {
                wxPay();
            }
        });
    }

    private boolean isGoods() {
        // Called on the literal, so a null payuse gives false and is handled as a membership
        // payment.
        return "商品购买".equals(payuse);
    }

    private void aliPay() {
        MainService service = HttpHeper.get(this).toolService();
        (isGoods() ? service.createGoodsOrder(id) : service.createOrder(id))
                .compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    // orderInfo is the order string the backend built, passed to payV2 unchanged.
                    @Override
                    public void onCallBackSuccess(String orderInfo) {
                        // payV2 blocks until the payment ends, so it runs on the io thread.
                        Observable.fromCallable(() -> new PayTask(PayActivity.this).payV2(orderInfo, true))
                                .compose(getThread()).compose(bindToLifecycle())
                                .subscribe(new Consumer<Map<String, String>>() {
                                    @Override
                                    public void accept(Map<String, String> result) {
                                        // Only the SDK's memo text is shown; the other entries of
                                        // the result map are not read here.
                                        showUnpaid(result.get("memo"));
                                    }
                                });
                    }
                });
    }

    private void wxPay() {
        MainService service = HttpHeper.get(this).toolService();
        (isGoods() ? service.createGoodsOrderWX(id) : service.createWXOrder(id))
                .compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<WXPayInfoEntity>(this) {
                    @Override
                    public void onCallBackSuccess(WXPayInfoEntity data) {
                        // The app id comes from the backend answer and is registered before the
                        // request is sent.
                        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, data.getAppid());
                        api.registerApp(data.getAppid());
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        // Constant value for the package field; every other field is copied from
                        // the backend answer.
                        req.packageValue = "Sign=WXPay";
                        req.sign = data.getSign();
                        // A request that cannot reach WeChat pays nothing.
                        if (!api.sendReq(req)) {
                            showUnpaid("支付未完成");
                        }
                    }
                });
    }

    /**
     * Shows the same message in the result text and in a toast.
     */
    private void showUnpaid(String message) {
        tvResult.setText(message);
        ToastUtils.getInstanc(this).showToast(message);
    }
}
