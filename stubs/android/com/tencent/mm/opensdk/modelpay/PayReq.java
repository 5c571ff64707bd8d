/*
 * Stand-in for WeChat's com.tencent.mm.opensdk.modelpay.PayReq: the payment data a WeChat Pay
 * request carries (never paid here, see IWXAPI).
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
